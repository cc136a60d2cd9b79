/*
 * Carries one privacy-selection entry for the front end: value, label, description, category, icon
 * and a CSS class for auto-suggest, plus a privacy query buffer and seven string lists for
 * categories, profile images, user ids, labels, dates, message ids and e-mail ids. The lists carry
 * Gson @SerializedName keys, so in JSON they appear under those keys rather than their field
 * names, while the scalar fields use their own names. Getters return the stored lists and buffer
 * themselves, so edits through them reach the bean. It extends CommonBean, and
 * PrivacyWrapperSessionBean holds a list of these.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PrivacyFrontEndBean extends CommonBean{

	private String category;
	private String desc;
	private String icon;
	private String label;
	private String value;
	private String cssClassForAutoSuggest;
	/**
	 * A StringBuffer rather than a String, so code holding the same reference can keep appending
	 * to the query after setPrivacyQuery, and the bean sees the change.
	 */
	private StringBuffer privacyQuery;

	/**
	 * Gson reads and writes this field under the key given here; renaming the Java field leaves
	 * the JSON unchanged, while editing the key breaks clients that use the old one. Gson also
	 * rejects a class in which two fields, inherited ones included, map to the same key, so each
	 * key must stay unique.
	 */
	@SerializedName("categoryArrayListOfPrivacyFrontEndBean")
	private ArrayList<String> categoryArrayList;
	
	@SerializedName("userProfileImageArrayListOfPrivacyFrontEndBean")
	private ArrayList<String> userProfileImageArrayList;
	
	@SerializedName("userIdArrayListOfPrivacyFrontEndBean")
	private ArrayList<String> userIdArrayList;
	
	@SerializedName("labelArrayListOfPrivacyFrontEndBean")
	private ArrayList<String> labelArrayList;
	
	@SerializedName("dateArrayListOfPrivacyFrontEndBean")
	private ArrayList<String> dateArrayList;
	
	@SerializedName("msgIdArrayListOfPrivacyFrontEndBean")
	private ArrayList<String> msgIdArrayList;
	
	@SerializedName("emailIdArrayListOfPrivacyFrontEndBean")
	private ArrayList<String> emailIdArrayList;

	public String getCategory(){

		return category;
	}


	public ArrayList<String> getCategoryArrayList()
	{
		return categoryArrayList;
	}


	public String getCssClassForAutoSuggest()
	{
		return cssClassForAutoSuggest;
	}

	public ArrayList<String> getDateArrayList()
	{
		return dateArrayList;
	}

	public String getDesc(){
		return desc;
	}

	public ArrayList<String> getEmailIdArrayList()
	{
		return emailIdArrayList;
	}

	public String getIcon(){

		return icon;
	}

	public String getLabel(){

		return label;
	}

	public ArrayList<String> getLabelArrayList()
	{
		return labelArrayList;
	}

	public ArrayList<String> getMsgIdArrayList()
	{
		return msgIdArrayList;
	}

	/**
	 * Returns the live buffer, not a copy; calling append on the result alters the query this bean
	 * holds.
	 */
	public StringBuffer getPrivacyQuery()
	{
		return privacyQuery;
	}

	/**
	 * @return the userIdArrayList
	 */
	public ArrayList<String> getUserIdArrayList()
	{
		return userIdArrayList;
	}
	/**
	 * @return the userProfileImageArrayList
	 */
	public ArrayList<String> getUserProfileImageArrayList()
	{
		return userProfileImageArrayList;
	}
	public String getValue(){

		return value;
	}


	public void setCategory(String category){

		this.category = category;
	}

	/**
	 * @param categoryArrayList the categoryArrayList to set
	 */
	public void setCategoryArrayList(ArrayList<String> categoryArrayList)
	{
		this.categoryArrayList = categoryArrayList;
	}

	/**
	 * @param cssClassForAutoSuggest the cssClassForAutoSuggest to set
	 */
	public void setCssClassForAutoSuggest(String cssClassForAutoSuggest)
	{
		this.cssClassForAutoSuggest = cssClassForAutoSuggest;
	}
	/**
	 * @param dateArrayList the dateArrayList to set
	 */
	public void setDateArrayList(ArrayList<String> dateArrayList)
	{
		this.dateArrayList = dateArrayList;
	}

	public void setDesc(String desc){

		this.desc = desc;
	}

	/**
	 * @param emailIdArrayList the emailIdArrayList to set
	 */
	public void setEmailIdArrayList(ArrayList<String> emailIdArrayList)
	{
		this.emailIdArrayList = emailIdArrayList;
	}

	public void setIcon(String icon){

		this.icon = icon;
	}

	public void setLabel(String label){

		this.label = label;
	}


	/**
	 * @param labelArrayList the labelArrayList to set
	 */
	public void setLabelArrayList(ArrayList<String> labelArrayList)
	{
		this.labelArrayList = labelArrayList;
	}


	/**
	 * @param msgIdArrayList the msgIdArrayList to set
	 */
	public void setMsgIdArrayList(ArrayList<String> msgIdArrayList)
	{
		this.msgIdArrayList = msgIdArrayList;
	}


	public void setPrivacyQuery(StringBuffer privacyQuery)
	{
		this.privacyQuery = privacyQuery;
	}

	/**
	 * @param userIdArrayList the userIdArrayList to set
	 */
	public void setUserIdArrayList(ArrayList<String> userIdArrayList)
	{
		this.userIdArrayList = userIdArrayList;
	}
	/**
	 * @param userProfileImageArrayList the userProfileImageArrayList to set
	 */
	public void setUserProfileImageArrayList(
			ArrayList<String> userProfileImageArrayList)
	{
		this.userProfileImageArrayList = userProfileImageArrayList;
	}

	public void setValue(String value){

		this.value = value;
	}


}
