/*
 * Carries the data of a message reply, the group it belongs to and picture-name changes, as one
 * mutable holder on top of CommonBean. Three fields carry @SerializedName keys, which Gson uses in
 * place of the field names. The other fields keep their Java names as JSON keys under Gson's
 * default naming. Yes/no values such as isGroup, isGroupAdmin and the delete markers are plain
 * Strings, so callers do their own reading and parsing of them.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessageReplyBean extends CommonBean {

    /**
     * groupUsersId and groupUsersName are independent lists, so nothing here keeps them the same
     * length or in matching order.
     */
    private String groupName;
    private String isGroupAdmin;
    private ArrayList<String> groupUsersId;
    private ArrayList<String> groupUsersName;
    private ArrayList<String> category;
    /**
     * minContactListUserId is a single String, apart from the contactListUserId list declared
     * below; setting one never touches the other.
     */
    private String minContactListUserId;

    /**
     * The accessors for newAdminUserId sit right after the field rather than in the sorted block
     * below, but they work the same way: a direct read and a direct write.
     */
    private String newAdminUserId;

	public String getNewAdminUserId() {
		return newAdminUserId;
	}

	public void setNewAdminUserId(String newAdminUserId) {
		this.newAdminUserId = newAdminUserId;
	}

    /**
     * contactListUserId and contactUserIdList below are two distinct list fields of the same type,
     * each with its own accessors and JSON key, so filling one leaves the other null.
     */
    private ArrayList<String> contactListUserId;

    private String rightSideImgOfSender;

	private String groupPicForNotification;

    /**
     * Gson reads and writes this list under messageReplyDataOfMessageReplyBean, not
     * messageReplyData. Each element is a String[] row decoded from a nested JSON array, and rows
     * may differ in length because nothing here checks them. Gson rejects a class whose own and
     * inherited fields share a JSON name, so a changed key must stay distinct from those in
     * CommonBean.
     */
    @SerializedName("messageReplyDataOfMessageReplyBean")
    private ArrayList<String[]> messageReplyData;

    /**
     * Serialized as msgIdOfMessageReplyBean, so a JSON body that sends a plain msgId key leaves
     * this field null.
     */
    @SerializedName("msgIdOfMessageReplyBean")
    private String msgId;

    /**
     * Serialized as replyIdOfMessageReplyBean, while the Java accessors keep the short names
     * getReplyId and setReplyId.
     */
    @SerializedName("replyIdOfMessageReplyBean")
    private String replyId;

    private String reply;
    private String fromUserId;
    private String toUserId;
    private String senderDelete;
    private String receiverDelete;
    /**
     * requestCount and messageCount hold counts as Strings, so a caller must parse them and handle
     * null or non-numeric text itself.
     */
    private String requestCount;
    private String messageCount;

    /**
     * Array of UserName to send Message
     */
    private String[] toUsers;
    /**
     * A list of String[] rows with no key override, so Gson uses messagesCountArray itself as the
     * JSON key.
     */
    private ArrayList<String[]> messagesCountArray;

    private String textReply;
    private String isGroup;

    private ArrayList<String> contactUserIdList;

    /**
     * The variable given below is declared for creatorId of group
     */
    private String creatorId;
    /**
     * The picture-name fields below come as current and previous pairs, for example
     * contactDatagridPicName and previousContactDatagridPic. The bean stores each one
     * independently and never copies one into the other.
     */
    private String moduleDataId;
    /**
     * isImgUploaded is a String flag rather than a boolean, so an absent value reads as null, not
     * false.
     */
    private String isImgUploaded;
    private String originalPicName;
    private String newFileName;
    private String contactRightSidePicName;
    private String contactDatagridPicName;
    private String previousGroupPic;
    private String previousOriginalPic;
    private String previousContactDatagridPic;
    private String previousContactStandbyPicRightSide;

    private String groupId;

	/**
	 * Getters return the stored reference itself, so changing a returned list or array also
	 * changes this bean's state and what it will serialize.
	 */
	public ArrayList<String> getCategory() {
		return category;
	}

	public String getContactDatagridPicName() {
		return contactDatagridPicName;
	}

	public ArrayList<String> getContactListUserId() {
		return contactListUserId;
	}

	public String getContactRightSidePicName() {
		return contactRightSidePicName;
	}

	public ArrayList<String> getContactUserIdList() {
		return contactUserIdList;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getGroupPicForNotification() {
		return groupPicForNotification;
	}

	public ArrayList<String> getGroupUsersId() {
		return groupUsersId;
	}

	public ArrayList<String> getGroupUsersName() {
		return groupUsersName;
	}

	public String getIsGroup() {
		return isGroup;
	}

	public String getIsGroupAdmin() {
		return isGroupAdmin;
	}

	public String getIsImgUploaded() {
		return isImgUploaded;
	}

	public String getMessageCount() {
		return messageCount;
	}

	/**
	 * Returns the list Gson filled from messageReplyDataOfMessageReplyBean, or null if that key
	 * was absent.
	 */
	public ArrayList<String[]> getMessageReplyData() {
		return messageReplyData;
	}

	public ArrayList<String[]> getMessagesCountArray() {
		return messagesCountArray;
	}
	/**
	 * Returns the single id, not the contactListUserId list.
	 */
	public String getMinContactListUserId(){
		return minContactListUserId;
	}

	public String getModuleDataId() {
		return moduleDataId;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getNewFileName() {
		return newFileName;
	}

	public String getOriginalPicName() {
		return originalPicName;
	}

	public String getPreviousContactDatagridPic() {
		return previousContactDatagridPic;
	}

	public String getPreviousContactStandbyPicRightSide() {
		return previousContactStandbyPicRightSide;
	}

	public String getPreviousGroupPic() {
		return previousGroupPic;
	}

	public String getPreviousOriginalPic() {
		return previousOriginalPic;
	}

	public String getReceiverDelete() {
		return receiverDelete;
	}

	public String getReply() {
		return reply;
	}

	public String getReplyId() {
		return replyId;
	}

	public String getRequestCount() {
		return requestCount;
	}

	public String getRightSideImgOfSender() {
		return rightSideImgOfSender;
	}

	public String getSenderDelete() {
		return senderDelete;
	}

	public String getTextReply() {
		return textReply;
	}

	public String getToUserId() {
		return toUserId;
	}

	/**
	 * Returns the same array that was set, so writing to one of its elements changes this bean
	 * too.
	 */
	public String[] getToUsers() {
		return toUsers;
	}

	/**
	 * Setters store the argument as given, null included, with no copy and no validation.
	 */
	public void setCategory(final ArrayList<String> category) {
		this.category = category;
	}

	public void setContactDatagridPicName(final String contactDatagridPicName) {
		this.contactDatagridPicName = contactDatagridPicName;
	}

	public void setContactListUserId(final ArrayList<String> contactListUserId) {
		this.contactListUserId = contactListUserId;
	}

	public void setContactRightSidePicName(final String contactRightSidePicName) {
		this.contactRightSidePicName = contactRightSidePicName;
	}

	public void setContactUserIdList(final ArrayList<String> contactUserIdList) {
		this.contactUserIdList = contactUserIdList;
	}

	public void setCreatorId(final String creatorId) {
		this.creatorId = creatorId;
	}

	public void setFromUserId(final String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public void setGroupId(final String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(final String groupName) {
		this.groupName = groupName;
	}

	public void setGroupPicForNotification(final String groupPicForNotification) {
		this.groupPicForNotification = groupPicForNotification;
	}

	public void setGroupUsersId(final ArrayList<String> groupUsersId) {
		this.groupUsersId = groupUsersId;
	}

	public void setGroupUsersName(final ArrayList<String> groupUsersName) {
		this.groupUsersName = groupUsersName;
	}

	public void setIsGroup(final String isGroup) {
		this.isGroup = isGroup;
	}

	public void setIsGroupAdmin(final String isGroupAdmin) {
		this.isGroupAdmin = isGroupAdmin;
	}

	public void setIsImgUploaded(final String isImgUploaded) {
		this.isImgUploaded = isImgUploaded;
	}

	public void setMessageCount(final String messageCount) {
		this.messageCount = messageCount;
	}

	public void setMessageReplyData(final ArrayList<String[]> messageReplyData) {
		this.messageReplyData = messageReplyData;
	}

	public void setMessagesCountArray(final ArrayList<String[]> messagesCountArray) {
		this.messagesCountArray = messagesCountArray;
	}
	/**
	 * Accepts null like the other setters, and only this single id changes.
	 */
	public void setMinContactListUserId(final String minContactListUserId){
		this.minContactListUserId=minContactListUserId;
	}

	public void setModuleDataId(final String moduleDataId) {
		this.moduleDataId = moduleDataId;
	}

	public void setMsgId(final String msgId) {
		this.msgId = msgId;
	}

	public void setNewFileName(final String newFileName) {
		this.newFileName = newFileName;
	}

	public void setOriginalPicName(final String originalPicName) {
		this.originalPicName = originalPicName;
	}

	public void setPreviousContactDatagridPic(final String previousContactDatagridPic) {
		this.previousContactDatagridPic = previousContactDatagridPic;
	}

	public void setPreviousContactStandbyPicRightSide(final String previousContactStandbyPicRightSide) {
		this.previousContactStandbyPicRightSide = previousContactStandbyPicRightSide;
	}

	public void setPreviousGroupPic(final String previousGroupPic) {
		this.previousGroupPic = previousGroupPic;
	}

	public void setPreviousOriginalPic(final String previousOriginalPic) {
		this.previousOriginalPic = previousOriginalPic;
	}

	public void setReceiverDelete(final String receiverDelete) {
		this.receiverDelete = receiverDelete;
	}

	public void setReply(final String reply) {
		this.reply = reply;
	}

	public void setReplyId(final String replyId) {
		this.replyId = replyId;
	}

	public void setRequestCount(final String requestCount) {
		this.requestCount = requestCount;
	}

	public void setRightSideImgOfSender(final String rightSideImgOfSender) {
		this.rightSideImgOfSender = rightSideImgOfSender;
	}

	public void setSenderDelete(final String senderDelete) {
		this.senderDelete = senderDelete;
	}

	public void setTextReply(final String textReply) {
		this.textReply = textReply;
	}

	public void setToUserId(final String toUserId) {
		this.toUserId = toUserId;
	}

	/**
	 * The array is kept by reference, so a caller that keeps filling it after this call changes
	 * the bean as well.
	 */
	public void setToUsers(final String[] toUsers) {
		this.toUsers = toUsers;
	}

}
