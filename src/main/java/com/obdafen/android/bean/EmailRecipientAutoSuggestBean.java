/*
 * Describes one entry offered when suggesting email recipients: label, desc and icon for display,
 * an emailId or contactGroupId with its category, and a CSS class name. All fields are strings
 * with plain accessors and no checks.
 */
package com.obdafen.android.bean;

public class EmailRecipientAutoSuggestBean extends CommonBean{
	private String label;
	private String desc;
	private String icon;
	private String emailId;
	/**
	 * emailId and contactGroupId are independent. The bean does not require exactly one of them to
	 * be set, so readers must handle either being null.
	 */
	private String category;
	private String contactGroupId;
	private String cssClassForAutoSuggest;
	
	public String getCategory() {
		return category;
	}
	public String getContactGroupId() {
		return contactGroupId;
	}
	public String getCssClassForAutoSuggest() {
		return cssClassForAutoSuggest;
	}
	public String getDesc() {
		return desc;
	}
	public String getEmailId() {
		return emailId;
	}
	public String getIcon() {
		return icon;
	}
	public String getLabel() {
		return label;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setContactGroupId(String contactGroupId) {
		this.contactGroupId = contactGroupId;
	}
	public void setCssClassForAutoSuggest(String cssClassForAutoSuggest) {
		this.cssClassForAutoSuggest = cssClassForAutoSuggest;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setLabel(String label) {
		this.label = label;
	}
}
