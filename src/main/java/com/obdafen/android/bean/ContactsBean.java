/*
 * Holds a contact's id, name and count as strings on top of CommonBean. setContactName escapes
 * quotes through stringFormmatter, so a null name throws and it's is stored as it\'s.
 */
package com.obdafen.android.bean;

public class ContactsBean extends CommonBean {
	
	private String contactId;
	private String contactName;
	private String contactsCount;
	public String getContactId() {
		return contactId;
	}
	public String getContactName() {
		return contactName;
	}
	public String getContactsCount() {
		return contactsCount;
	}
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}
	public void setContactName(String contactName) {
		this.contactName = stringFormmatter(contactName);
	}
	public void setContactsCount(String contactsCount) {
		this.contactsCount = contactsCount;
	}
	

}
