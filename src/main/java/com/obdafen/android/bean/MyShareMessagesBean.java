/*
 * Carries one shared message as a mutable holder on top of CommonBean, together with its comments,
 * privacy and notification settings, and the author and viewer details that go with it. Several
 * fields carry @SerializedName keys, which Gson uses in place of their names. Only
 * shareCommentCount is primitive and starts at 0; every other field stays null until set.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyShareMessagesBean extends CommonBean {
    
    /**
     * Gson reads this list under shareMessageDataOfMyShareMessagesBean. Each element is a String[]
     * from a nested JSON array, with no length check here.
     */
    @SerializedName("shareMessageDataOfMyShareMessagesBean")
    private ArrayList<String[]> shareMessageData;

    @SerializedName("shareMessageOfMyShareMessagesBean")
    private String shareMessage;

    /**
     * shareMessageId has no key override, unlike shareMessage above, so its JSON key is the field
     * name.
     */
    private String shareMessageId;

    /**
     * visibility is serialized as visibilityOfMyShareMessagesBean, and its values are not checked
     * here.
     */
    @SerializedName("visibilityOfMyShareMessagesBean")
    private String visibility;

    private String shareWithTextAsIs;
    /**
     * privacyBean and userNotificationsBean, declared below, are nested objects that Gson writes
     * as JSON objects. Both are kept by reference and stay null unless set.
     */
    private PrivacyBean privacyBean;
    private String shareComment;

    @SerializedName("shareCommentIdOfMyShareMessagesBean")
    private String shareCommentId;

    /**
     * shareCommentCount is an int, while displayableShareCommentCount below is a String, and the
     * two are stored independently. For example, setShareCommentCount(5) leaves the displayable
     * text as it was.
     */
    private int shareCommentCount;

    @SerializedName("displayableShareCommentCountOfMyShareMessagesBean")
    private String displayableShareCommentCount;

    private UserNotificationsBean userNotificationsBean;

    private String email;
    private String readUserId;
    private String userScope;
    private String firstName;
    private String profilePic;
    /**
     * Names and ids of viewers allowed to see a custom share are separate lists; nothing keeps
     * them the same length or in matching order.
     */
    private ArrayList<String> userNamesEligibleToViewCustomShareMsg;
    private ArrayList<String> userIdsEligibleToViewCustomShareMsg;
    private ArrayList<String> customShareMsgViewerCategories;
    private String defaultIconColor;

	/**
	 * Getters return stored references, so a caller that changes a returned list also changes this
	 * bean.
	 */
	public ArrayList<String> getCustomShareMsgViewerCategories() {
		return customShareMsgViewerCategories;
	}

	public String getDefaultIconColor() {
		return defaultIconColor;
	}

	public String getDisplayableShareCommentCount() {
		return displayableShareCommentCount;
	}

	public String getEmail() {
		return email;
	}

	public String getFirstName() {
		return firstName;
	}

	/**
	 * Returns the nested bean itself, so edits to it change this share's privacy settings.
	 */
	public PrivacyBean getPrivacyBean() {
		return privacyBean;
	}

	public String getProfilePic() {
		return profilePic;
	}

	public String getReadUserId() {
		return readUserId;
	}

	public String getShareComment() {
		return shareComment;
	}

	/**
	 * Returns 0 until set or read from JSON.
	 */
	public int getShareCommentCount() {
		return shareCommentCount;
	}

	public String getShareCommentId() {
		return shareCommentId;
	}

	public String getShareMessage() {
		return shareMessage;
	}

	public ArrayList<String[]> getShareMessageData() {
		return shareMessageData;
	}

	public String getShareMessageId() {
		return shareMessageId;
	}

	public String getShareWithTextAsIs() {
		return shareWithTextAsIs;
	}

	public ArrayList<String> getUserIdsEligibleToViewCustomShareMsg() {
		return userIdsEligibleToViewCustomShareMsg;
	}

	public ArrayList<String> getUserNamesEligibleToViewCustomShareMsg() {
		return userNamesEligibleToViewCustomShareMsg;
	}

	public UserNotificationsBean getUserNotificationsBean() {
		return userNotificationsBean;
	}

	public String getUserScope() {
		return userScope;
	}

	public String getVisibility() {
		return visibility;
	}

	/**
	 * Setters store the argument as given, null included, with no copy and no validation.
	 */
	public void setCustomShareMsgViewerCategories(final ArrayList<String> customShareMsgViewerCategories) {
		this.customShareMsgViewerCategories = customShareMsgViewerCategories;
	}

	public void setDefaultIconColor(final String defaultIconColor) {
		this.defaultIconColor = defaultIconColor;
	}

	public void setDisplayableShareCommentCount(final String displayableShareCommentCount) {
		this.displayableShareCommentCount = displayableShareCommentCount;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public void setFirstName(final String firstName) {
		this.firstName = firstName;
	}

	/**
	 * Stores the given PrivacyBean by reference, and null clears it.
	 */
	public void setPrivacyBean(final PrivacyBean privacyBean) {
		this.privacyBean = privacyBean;
	}

	public void setProfilePic(final String profilePic) {
		this.profilePic = profilePic;
	}

	public void setReadUserId(final String readUserId) {
		this.readUserId = readUserId;
	}

	public void setShareComment(final String shareComment) {
		this.shareComment = shareComment;
	}

	public void setShareCommentCount(final int shareCommentCount) {
		this.shareCommentCount = shareCommentCount;
	}

	public void setShareCommentId(final String shareCommentId) {
		this.shareCommentId = shareCommentId;
	}

	public void setShareMessage(final String shareMessage) {
		this.shareMessage = shareMessage;
	}

	public void setShareMessageData(final ArrayList<String[]> shareMessageData) {
		this.shareMessageData = shareMessageData;
	}

	public void setShareMessageId(final String shareMessageId) {
		this.shareMessageId = shareMessageId;
	}

	public void setShareWithTextAsIs(final String shareWithTextAsIs) {
		this.shareWithTextAsIs = shareWithTextAsIs;
	}

	public void setUserIdsEligibleToViewCustomShareMsg(final ArrayList<String> userIdsEligibleToViewCustomShareMsg) {
		this.userIdsEligibleToViewCustomShareMsg = userIdsEligibleToViewCustomShareMsg;
	}

	public void setUserNamesEligibleToViewCustomShareMsg(final ArrayList<String> userNamesEligibleToViewCustomShareMsg) {
		this.userNamesEligibleToViewCustomShareMsg = userNamesEligibleToViewCustomShareMsg;
	}

	/**
	 * Stores the given UserNotificationsBean by reference, so later changes to it are visible
	 * here.
	 */
	public void setUserNotificationsBean(final UserNotificationsBean userNotificationsBean) {
		this.userNotificationsBean = userNotificationsBean;
	}

	public void setUserScope(final String userScope) {
		this.userScope = userScope;
	}

	public void setVisibility(final String visibility) {
		this.visibility = visibility;
	}
}
