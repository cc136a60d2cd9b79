package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * <p>
 * This class represents the Topics bean, which contains number of parameters
 * that are exchanged with the server in the form of json object
 * </p>
 * 
 */
public class TopicsBean extends CommonBean {

	@SerializedName("displayableVoltsOfTopicsBean")
	private String displayableVolts;
	/**
	 * Fields without an annotation, such as email and fileTypeId, are keyed by their own names.
	 */
	private String email;
	private String fileTypeId;
	@SerializedName("topicDescriptionOfTopicBean")
	private String topicDescription;
	private UserNotificationsBean userNotificationsBean;
	private PrivacyBean privacyBean;
	private String contactGroupIds;
	private String topicsCount;
	@SerializedName("displayableTopicCommentCountOfTopicsBean")
	private String displayableTopicCommentCount;
	/**
	 * Mutable: getTopicsPrivacyQuery returns the stored buffer itself, so appending to it changes
	 * this bean.
	 */
	private StringBuffer topicsPrivacyQuery;
	private String topicComment;
	@SerializedName("topicCommentIdOfTopicsBean")
	private String topicCommentId;
	/**
	 * Keyed as userVoltsOfUserPhotoBean; the key must match the other side exactly, whatever the
	 * class name suggests.
	 */
	@SerializedName("userVoltsOfUserPhotoBean")
	private String userVolts;
	/**
	 * An int, so 0 when absent. displayableVolts and userVolts are Strings set separately, and
	 * none is derived from the others here.
	 */
	@SerializedName("voltsOfTopicBean")
	private int volts;
	@SerializedName("visibilityOfTopicsBean")
	private String visibility;
	@SerializedName("topicIdOfTopicBean")
	private String topicId;
	private String topicFileName;
	/**
	 * Stored and returned as the same list reference, null until set.
	 */
	private ArrayList<String> userNamesEligibleToViewCustomTopic;
	@SerializedName("topicNameOfTopicsBean")
	private String topicName;
	private String readUserId;
	private String topicFilesCount;
	@SerializedName("topicCommentsOfTopicBean")
	private ArrayList<String[]> topicComments;
	/**
	 * Kept apart from displayableTopicCommentCount and from topicComments.size(); setting one does
	 * not update the others.
	 */
	private int topicCommentCount;
	@SerializedName("topicsOfTopicBean")
	private ArrayList<String[]> topics;

	/**
	 * @return the contactGroupIds
	 */
	public String getContactGroupIds() {
		return contactGroupIds;
	}

	/**
	 * @return the displayableTopicCommentCount
	 */
	public String getDisplayableTopicCommentCount() {
		return displayableTopicCommentCount;
	}

	/**
	 * @return the displayableVolts
	 */
	public String getDisplayableVolts() {
		return displayableVolts;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return the fileTypeId
	 */
	public String getFileTypeId() {
		return fileTypeId;
	}

	/**
	 * @return the privacyBean
	 */
	public PrivacyBean getPrivacyBean() {
		return privacyBean;
	}

	/**
	 * @return the readUserId
	 */
	public String getReadUserId() {
		return readUserId;
	}

	/**
	 * @return the topicComment
	 */
	public String getTopicComment() {
		return topicComment;
	}

	/**
	 * @return the topicCommentCount
	 */
	public int getTopicCommentCount() {
		return topicCommentCount;
	}

	/**
	 * @return the topicCommentId
	 */
	public String getTopicCommentId() {
		return topicCommentId;
	}

	/**
	 * @return the topicComments
	 */
	public ArrayList<String[]> getTopicComments() {
		return topicComments;
	}

	/**
	 * @return the topicDescription
	 */
	public String getTopicDescription() {
		return topicDescription;
	}

	/**
	 * @return the topicFileName
	 */
	public String getTopicFileName() {
		return topicFileName;
	}

	/**
	 * @return the topicFilesCount
	 */
	public String getTopicFilesCount() {
		return topicFilesCount;
	}

	/**
	 * @return the topicId
	 */
	public String getTopicId() {
		return topicId;
	}

	/**
	 * @return the topicName
	 */
	public String getTopicName() {
		return topicName;
	}

	/**
	 * @return the topics
	 */
	public ArrayList<String[]> getTopics() {
		return topics;
	}

	/**
	 * @return the topicsCount
	 */
	public String getTopicsCount() {
		return topicsCount;
	}

	/**
	 * @return the topicsPrivacyQuery
	 */
	public StringBuffer getTopicsPrivacyQuery() {
		return topicsPrivacyQuery;
	}

	/**
	 * @return the userNamesEligibleToViewCustomTopic
	 */
	public ArrayList<String> getUserNamesEligibleToViewCustomTopic() {
		return userNamesEligibleToViewCustomTopic;
	}

	/**
	 * @return the userNotificationsBean
	 */
	public UserNotificationsBean getUserNotificationsBean() {
		return userNotificationsBean;
	}

	/**
	 * @return the userVolts
	 */
	public String getUserVolts() {
		return userVolts;
	}

	/**
	 * @return the visibility
	 */
	public String getVisibility() {
		return visibility;
	}

	/**
	 * @return the volts
	 */
	public int getVolts() {
		return volts;
	}

	/**
	 * @param contactGroupIds the contactGroupIds to set
	 */
	public void setContactGroupIds(String contactGroupIds) {
		this.contactGroupIds = contactGroupIds;
	}

	/**
	 * @param displayableTopicCommentCount the displayableTopicCommentCount to
	 *                                     set
	 */
	public void setDisplayableTopicCommentCount(String displayableTopicCommentCount) {
		this.displayableTopicCommentCount = displayableTopicCommentCount;
	}

	/**
	 * @param displayableVolts the displayableVolts to set
	 */
	public void setDisplayableVolts(String displayableVolts) {
		this.displayableVolts = displayableVolts;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @param fileTypeId the fileTypeId to set
	 */
	public void setFileTypeId(String fileTypeId) {
		this.fileTypeId = fileTypeId;
	}

	/**
	 * @param privacyBean the privacyBean to set
	 */
	public void setPrivacyBean(PrivacyBean privacyBean) {
		this.privacyBean = privacyBean;
	}

	/**
	 * @param readUserId the readUserId to set
	 */
	public void setReadUserId(String readUserId) {
		this.readUserId = readUserId;
	}

	/**
	 * @param topicComment the topicComment to set
	 */
	public void setTopicComment(String topicComment) {
		this.topicComment = topicComment;
	}

	/**
	 * @param topicCommentCount the topicCommentCount to set
	 */
	public void setTopicCommentCount(int topicCommentCount) {
		this.topicCommentCount = topicCommentCount;
	}

	/**
	 * @param topicCommentId the topicCommentId to set
	 */
	public void setTopicCommentId(String topicCommentId) {
		this.topicCommentId = topicCommentId;
	}

	/**
	 * @param topicComments {@link ArrayList} the topicComments to set
	 */
	public void setTopicComments(ArrayList<String[]> topicComments) {
		this.topicComments = topicComments;
	}

	/**
	 * @param topicDescription the topicDescription to set
	 */
	public void setTopicDescription(String topicDescription) {
		// Description and name pass through stringFormmatter; topicComment and the other text
		// setters store the value unchanged.
		this.topicDescription = stringFormmatter(topicDescription);
	}

	/**
	 * @param topicFileName the topicFileName to set
	 */
	public void setTopicFileName(String topicFileName) {
		this.topicFileName = topicFileName;
	}

	/**
	 * @param topicFilesCount the topicFilesCount to set
	 */
	public void setTopicFilesCount(String topicFilesCount) {
		this.topicFilesCount = topicFilesCount;
	}

	/**
	 * @param topicId the topicId to set
	 */
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	/**
	 * @param topicName the topicName to set
	 */
	public void setTopicName(String topicName) {
		this.topicName = stringFormmatter(topicName);
	}

	/**
	 * @param topics {@link ArrayList} the topics to set
	 */
	public void setTopics(ArrayList<String[]> topics) {
		this.topics = topics;
	}

	/**
	 * @param topicsCount the topicsCount to set
	 */
	public void setTopicsCount(String topicsCount) {
		this.topicsCount = topicsCount;
	}

	/**
	 * @param topicsPrivacyQuery the topicsPrivacyQuery to set
	 */
	public void setTopicsPrivacyQuery(StringBuffer topicsPrivacyQuery) {
		this.topicsPrivacyQuery = topicsPrivacyQuery;
	}

	/**
	 * @param userNamesEligibleToViewCustomTopic the
	 *                                           userNamesEligibleToViewCustomTopic
	 *                                           to set
	 */
	public void setUserNamesEligibleToViewCustomTopic(ArrayList<String> userNamesEligibleToViewCustomTopic) {
		this.userNamesEligibleToViewCustomTopic = userNamesEligibleToViewCustomTopic;
	}

	/**
	 * @param userNotificationsBean the userNotificationsBean to set
	 */
	public void setUserNotificationsBean(UserNotificationsBean userNotificationsBean) {
		this.userNotificationsBean = userNotificationsBean;
	}

	/**
	 * @param userVolts the userVolts to set
	 */
	public void setUserVolts(String userVolts) {
		this.userVolts = userVolts;
	}

	/**
	 * @param visibility the visibility to set
	 */
	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}

	/**
	 * @param volts the volts to set
	 */
	public void setVolts(int volts) {
		this.volts = volts;
	}

}
