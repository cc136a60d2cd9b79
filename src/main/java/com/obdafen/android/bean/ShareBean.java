/*
 * Describes one share: ids for the share, its topic and home data, volts as an int and as display
 * text, a message with URL and variable, a module and display name, visibility, send and page
 * URLs, contact group ids, and nested PrivacyBean and UserNotificationsBean objects. Three
 * setters, for the message, module name and display name, pass input through the inherited
 * stringFormmatter before storing it; every other setter stores the value as given. Nested beans
 * are held by reference, so changes to the PrivacyBean after setPrivacyBean show through
 * getPrivacyBean.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

public class ShareBean extends CommonBean{

	private String shareId;
	private String shareTopicId;	

	/**
	 * Gson maps volts to this key and displayableVolts to the one below; as an int, volts reads 0
	 * until set while displayableVolts stays null, so the two can disagree until both are filled.
	 */
	@SerializedName("voltsOfShareBean")
	private int volts;

	@SerializedName("displayableVoltsOfShareBean")
	private String displayableVolts;

	private PrivacyBean privacyBean;

	private String sendURL;

	private String shareModuleName;
	
	private String shareMsg;

	private String shareDisplayName;
	
	private String visibility;
	
	private String shareHomeDataId;
	
	private String urlOfPage;	
	
	private String shareMsgURL;
	
	private String shareMsgVar;
	
	/**
	 * A single string, not a list like PrivacyBean's contact group ids, so any separator inside it
	 * is up to the caller.
	 */
	private String contactGroupIds;
	
	private UserNotificationsBean userNotificationsBean;
	
	public String getContactGroupIds()
	{
		return contactGroupIds;
	}
	public String getDisplayableVolts()
	{
		return displayableVolts;
	}
	public PrivacyBean getPrivacyBean()
	{
		return privacyBean;
	}
	public String getSendURL()
	{
		return sendURL;
	}
	public String getShareDisplayName() {
		return shareDisplayName;
	}
	public String getShareHomeDataId()
	{
		return shareHomeDataId;
	}
	public String getShareId() {
		return shareId;
	}
	public String getShareModuleName() {
		return shareModuleName;
	}
	public String getShareMsg() {
		return shareMsg;
	}
	public String getShareMsgURL()
	{
		return shareMsgURL;
	}
	public String getShareMsgVar()
	{
		return shareMsgVar;
	}
	public String getShareTopicId() {
		return shareTopicId;
	}	

	public String getUrlOfPage()
	{
		return urlOfPage;
	}

	public UserNotificationsBean getUserNotificationsBean()
	{
		return userNotificationsBean;
	}

	public String getVisibility() {
		return visibility;
	}
	public int getVolts() {
		return volts;
	}

	public void setContactGroupIds(String contactGroupIds)
	{
		this.contactGroupIds = contactGroupIds;
	}

	public void setDisplayableVolts(String displayableVolts)
	{
		this.displayableVolts = displayableVolts;
	}

	public void setPrivacyBean(PrivacyBean privacyBean)
	{
		this.privacyBean = privacyBean;
	}
	public void setSendURL(String sendURL)
	{
		this.sendURL = sendURL;
	}

	public void setShareDisplayName(String shareDisplayName) {
		this.shareDisplayName = stringFormmatter(shareDisplayName);
	}
	public void setShareHomeDataId(String shareHomeDataId)
	{
		this.shareHomeDataId = shareHomeDataId;
	}
	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	public void setShareModuleName(String shareModuleName) {
		this.shareModuleName = stringFormmatter(shareModuleName);
	}

	public void setShareMsg(String shareMsg) {
		this.shareMsg = stringFormmatter(shareMsg);
	}

	public void setShareMsgURL(String shareMsgURL)
	{
		this.shareMsgURL = shareMsgURL;
	}


	public void setShareMsgVar(String shareMsgVar)
	{
		this.shareMsgVar = shareMsgVar;
	}
	public void setShareTopicId(String shareTopicId) {
		this.shareTopicId = shareTopicId;
	}


	public void setUrlOfPage(String urlOfPage)
	{
		this.urlOfPage = urlOfPage;
	}

	public void setUserNotificationsBean(
			UserNotificationsBean userNotificationsBean)
	{
		this.userNotificationsBean = userNotificationsBean;
	}
	public void setVisibility(String visibility)
	{
		this.visibility = visibility;
	}
	public void setVolts(int volts)
	{
		this.volts = volts;
	}
}
