/*
 * Holds a contact list entry on top of CommonBean: contact, friend and email-contact identifiers
 * and names, a group id string, a search term, a user type and an external-contact flag. Only
 * contactName and searchContactListUsers are escaped through stringFormmatter when set; every
 * other setter stores its argument as given.
 */
package com.obdafen.android.bean;

public class ContactListBean extends CommonBean {
	private String contactId;
	private String contactName;
	
	private String contactUserId;
	private String contactUserCount;
	private String friendId;
	private String friendName;
	private String emailContactId;
	/**
	 * Kept as a single String; nothing here splits or checks the ids.
	 */
	private String commaSeperatedContactGroupIds;
	
	private String emailContactName;
	private String friendEmailId;
	private String searchContactListUsers;
	private String userType;
	/**
	 * Written by both setExtContact and setIsExtContact and read through getIsExtContact, so
	 * either setter changes the same value; it defaults to false.
	 */
	private boolean extContact;
	
	
	public String getCommaSeperatedContactGroupIds() {
		return commaSeperatedContactGroupIds;
	}
	public String getContactId() {
		return contactId;
	}
	public String getContactName() {
		return contactName;
	}
	public String getContactUserCount() {
		return contactUserCount;
	}
	public String getContactUserId() {
		return contactUserId;
	}
	public String getEmailContactId() {
		return emailContactId;
	}
	public String getEmailContactName() {
		return emailContactName;
	}
	public String getFriendEmailId() {
		return friendEmailId;
	}
	public String getFriendId() {
		return friendId;
	}
	/**
	 * The lowercase n in Friendname makes the bean property friendname, not friendName, for tools
	 * that go by accessor names.
	 */
	public String getFriendname() {
		return friendName;
	}
	public boolean getIsExtContact() {
		return extContact;
	}
	public String getSearchContactListUsers() {
		return searchContactListUsers;
	}
	public String getUserType() {
		return userType;
	}
	public void setCommaSeperatedContactGroupIds(
			String commaSeperatedContactGroupIds) {
		this.commaSeperatedContactGroupIds = commaSeperatedContactGroupIds;
	}
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}
	/**
	 * Because of the escaping, getContactName returns it\'s for the input it's, and a null name
	 * throws a NullPointerException inside stringFormmatter.
	 */
	public void setContactName(String contactName) {
		this.contactName = stringFormmatter(contactName);
	}
	public void setContactUserCount(String contactUserCount) {
		this.contactUserCount = contactUserCount;
	}
	public void setContactUserId(String contactUserId) {
		this.contactUserId = contactUserId;
	}
	public void setEmailContactId(String emailContactId) {
		this.emailContactId = emailContactId;
	}
	public void setEmailContactName(String emailContactName) {
		// Unlike contactName, this name is stored without escaping.
		this.emailContactName = emailContactName;
	}
	public void setExtContact(boolean extContact) {
		this.extContact = extContact;
	}
	public void setFriendEmailId(String friendEmailId) {
		this.friendEmailId = friendEmailId;
	}
	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}
	
	public void setFriendname(String friendName) {
		this.friendName = friendName;
	}
	public void setIsExtContact(boolean extContact) {
		this.extContact = extContact;
	}
	public void setSearchContactListUsers(String searchContactListUsers) {
		this.searchContactListUsers = stringFormmatter(searchContactListUsers);
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	
	
	
	
}
