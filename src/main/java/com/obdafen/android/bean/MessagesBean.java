/*
 * Gathers what one message or chat action needs as a mutable holder extending CommonBean: text,
 * ids, receivers, share and link details, and display colours. Only messagesData has a
 * @SerializedName key. The other fields use their own names as JSON keys under Gson's default
 * naming. Reference fields stay null until set, and sendPicInURL, the one primitive, starts as
 * false.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MessagesBean extends CommonBean {

    /**
     * isGroup is a list of Strings here, unlike MessageReplyBean.isGroup, which is one String.
     * Callers index it themselves, and nothing ties its size to any other list.
     */
    private ArrayList<String> isGroup;

    /**
     * data is a single String that getData and setData pass through unchanged, with no parsing.
     */
    private String data;

    /**
     * senderDelete and receiverDelete are String markers, so a missing value reads as null rather
     * than false.
     */
    private String senderDelete;
    private String receiverDelete;

    /**
     * Gson maps this list to the key messagesDataOfMessagesBean. Each element is a String[]
     * decoded from a nested JSON array, and row length is not checked here. A changed key must
     * stay distinct from any JSON name in CommonBean, which Gson otherwise rejects.
     */
    @SerializedName("messagesDataOfMessagesBean")
    private ArrayList<String[]> messagesData;

    /**
     * contactIdList and contactUserIdList are separate lists with separate keys, and nothing keeps
     * them aligned or of equal size.
     */
    private ArrayList<String> contactIdList;
    private ArrayList<String> contactUserIdList;

    private String msgId;

    /**
     * maxReplyId is a String, so any numeric comparison or ordering of ids is up to the caller.
     */
    private String maxReplyId;

    private String dataVisibility;
    
    private String dataTitle;

    /**
     * msgIdsArrayList and replyIdArrayList are independent lists; pairing them by index holds only
     * if the caller filled them that way.
     */
    private ArrayList<String> msgIdsArrayList;
	private ArrayList<String> replyIdArrayList;

    private String creatorId;
    private String moduleDataId;

    private String chatCircleId;
    private String chatCircleCategory;

    private String textMsg;

    private String msg;

    /**
     * The share and link fields below are plain Strings with no URL or format checking.
     */
    private String bigPicImgName;
    private String urlOfPage;
    private String sendURL;
    /**
     * As a primitive, this field reads false when the key is absent from JSON. Its getter is named
     * getSendPicInURL rather than isSendPicInURL.
     */
    private boolean sendPicInURL;
    private String msgsForQtip;
    private String shareModuleNameMsg;
    private String shareSendMsgVar;
    private String linkSharedWithMessage;

    /**
     * Receiver eligibility is kept in three forms. The Set of users holds no duplicates by its
     * contract, while the Lists of user ids and group ids may hold duplicates. None of them is
     * derived from the others here.
     */
    private List<String> selectedIds;
    private List<String> selectedCategories;
    private Set<String> usersEligibleForReceivingMessage;
    private List<String> userIdsEligibleForReceivingMessage;
    private List<String> groupsEligibleForReceivingMessage;

    /**
     * Colour fields are stored in whatever text form the caller supplies; no format is enforced.
     */
    private String defaultIconColor;
    private String activeIconColor;
    /**
     * msgReceivers is its own list and is not derived from the eligibility collections above.
     */
    private ArrayList<String> msgReceivers;
    /**
     * chatPageIndexVal holds an index as a String, so callers must parse it and handle null.
     */
    private String chatPageIndexVal;

    private String unreadMsgCountColor;
    /**
     * groupIds is a single String rather than a list, and this bean never splits it into separate
     * ids.
     */
    private String groupIds;

	/**
	 * Getters return the stored reference directly, so mutating a returned list or set changes
	 * this bean.
	 */
	public String getActiveIconColor() {
		return activeIconColor;
	}

	public String getBigPicImgName() {
		return bigPicImgName;
	}

	public String getChatCircleCategory() {
		return chatCircleCategory;
	}

	public String getChatCircleId() {
		return chatCircleId;
	}

	public String getChatPageIndexVal() {
		return chatPageIndexVal;
	}

	public ArrayList<String> getContactIdList() {
		return contactIdList;
	}

	public ArrayList<String> getContactUserIdList() {
		return contactUserIdList;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public String getData() {
		return data;
	}

	public String getDataTitle() {
		return dataTitle;
	}

	public String getDataVisibility() {
		return dataVisibility;
	}

	public String getDefaultIconColor() {
		return defaultIconColor;
	}

	public String getGroupIds() {
		return groupIds;
	}

	public List<String> getGroupsEligibleForReceivingMessage() {
		return groupsEligibleForReceivingMessage;
	}

	public ArrayList<String> getIsGroup() {
		return isGroup;
	}

	public String getLinkSharedWithMessage() {
		return linkSharedWithMessage;
	}

	public String getMaxReplyId() {
		return maxReplyId;
	}

	public ArrayList<String[]> getMessagesData() {
		return messagesData;
	}

	public String getModuleDataId() {
		return moduleDataId;
	}

	public String getMsg() {
		return msg;
	}

	public String getMsgId() {
		return msgId;
	}

	public ArrayList<String> getMsgIdsArrayList() {
		return msgIdsArrayList;
	}

	public ArrayList<String> getMsgReceivers() {
		return msgReceivers;
	}

	public String getMsgsForQtip() {
		return msgsForQtip;
	}

	public String getReceiverDelete() {
		return receiverDelete;
	}

	public ArrayList<String> getReplyIdArrayList() {
		return replyIdArrayList;
	}

	public List<String> getSelectedCategories() {
		return selectedCategories;
	}

	public List<String> getSelectedIds() {
		return selectedIds;
	}

	/**
	 * Returns false until setSendPicInURL(true) is called or Gson reads true for this key.
	 */
	public boolean getSendPicInURL() {
		return sendPicInURL;
	}

	public String getSendURL() {
		return sendURL;
	}

	public String getSenderDelete() {
		return senderDelete;
	}

	public String getShareModuleNameMsg() {
		return shareModuleNameMsg;
	}

	public String getShareSendMsgVar() {
		return shareSendMsgVar;
	}

	public String getTextMsg() {
		return textMsg;
	}

	public String getUnreadMsgCountColor() {
		return unreadMsgCountColor;
	}

	public String getUrlOfPage() {
		return urlOfPage;
	}

	public List<String> getUserIdsEligibleForReceivingMessage() {
		return userIdsEligibleForReceivingMessage;
	}

	/**
	 * Returns the Set as stored, or null. Its iteration order depends on the Set implementation
	 * that was supplied.
	 */
	public Set<String> getUsersEligibleForReceivingMessage() {
		return usersEligibleForReceivingMessage;
	}

	/**
	 * Setters assign the argument as given, null included, without copying or validating it.
	 */
	public void setActiveIconColor(final String activeIconColor) {
		this.activeIconColor = activeIconColor;
	}

	public void setBigPicImgName(final String bigPicImgName) {
		this.bigPicImgName = bigPicImgName;
	}

	public void setChatCircleCategory(final String chatCircleCategory) {
		this.chatCircleCategory = chatCircleCategory;
	}

	public void setChatCircleId(final String chatCircleId) {
		this.chatCircleId = chatCircleId;
	}

	public void setChatPageIndexVal(final String chatPageIndexVal) {
		this.chatPageIndexVal = chatPageIndexVal;
	}

	public void setContactIdList(final ArrayList<String> contactIdList) {
		this.contactIdList = contactIdList;
	}

	public void setContactUserIdList(final ArrayList<String> contactUserIdList) {
		this.contactUserIdList = contactUserIdList;
	}

	public void setCreatorId(final String creatorId) {
		this.creatorId = creatorId;
	}

	public void setData(final String data) {
		this.data = data;
	}

	public void setDataTitle(final String dataTitle) {
		this.dataTitle = dataTitle;
	}

	public void setDataVisibility(final String dataVisibility) {
		this.dataVisibility = dataVisibility;
	}

	public void setDefaultIconColor(final String defaultIconColor) {
		this.defaultIconColor = defaultIconColor;
	}

	public void setGroupIds(final String groupIds) {
		this.groupIds = groupIds;
	}

	public void setGroupsEligibleForReceivingMessage(final List<String> groupsEligibleForReceivingMessage) {
		this.groupsEligibleForReceivingMessage = groupsEligibleForReceivingMessage;
	}

	public void setIsGroup(final ArrayList<String> isGroup) {
		this.isGroup = isGroup;
	}

	public void setLinkSharedWithMessage(final String linkSharedWithMessage) {
		this.linkSharedWithMessage = linkSharedWithMessage;
	}

	public void setMaxReplyId(final String maxReplyId) {
		this.maxReplyId = maxReplyId;
	}

	public void setMessagesData(final ArrayList<String[]> messagesData) {
		this.messagesData = messagesData;
	}

	public void setModuleDataId(final String moduleDataId) {
		this.moduleDataId = moduleDataId;
	}

	public void setMsg(final String msg) {
		this.msg = msg;
	}

	public void setMsgId(final String msgId) {
		this.msgId = msgId;
	}

	public void setMsgIdsArrayList(final ArrayList<String> msgIdsArrayList) {
		this.msgIdsArrayList = msgIdsArrayList;
	}

	public void setMsgReceivers(final ArrayList<String> msgReceivers) {
		this.msgReceivers = msgReceivers;
	}

	public void setMsgsForQtip(final String msgsForQtip) {
		this.msgsForQtip = msgsForQtip;
	}

	public void setReceiverDelete(final String receiverDelete) {
		this.receiverDelete = receiverDelete;
	}

	public void setReplyIdArrayList(final ArrayList<String> replyIdArrayList) {
		this.replyIdArrayList = replyIdArrayList;
	}

	public void setSelectedCategories(final List<String> selectedCategories) {
		this.selectedCategories = selectedCategories;
	}

	public void setSelectedIds(final List<String> selectedIds) {
		this.selectedIds = selectedIds;
	}

	public void setSendPicInURL(final boolean sendPicInURL) {
		this.sendPicInURL = sendPicInURL;
	}

	public void setSendURL(final String sendURL) {
		this.sendURL = sendURL;
	}

	public void setSenderDelete(final String senderDelete) {
		this.senderDelete = senderDelete;
	}

	public void setShareModuleNameMsg(final String shareModuleNameMsg) {
		this.shareModuleNameMsg = shareModuleNameMsg;
	}

	public void setShareSendMsgVar(final String shareSendMsgVar) {
		this.shareSendMsgVar = shareSendMsgVar;
	}

	public void setTextMsg(final String textMsg) {
		this.textMsg = textMsg;
	}

	public void setUnreadMsgCountColor(final String unreadMsgCountColor) {
		this.unreadMsgCountColor = unreadMsgCountColor;
	}

	public void setUrlOfPage(final String urlOfPage) {
		this.urlOfPage = urlOfPage;
	}

	public void setUserIdsEligibleForReceivingMessage(final List<String> userIdsEligibleForReceivingMessage) {
		this.userIdsEligibleForReceivingMessage = userIdsEligibleForReceivingMessage;
	}

	/**
	 * Any Set implementation is accepted and kept by reference.
	 */
	public void setUsersEligibleForReceivingMessage(final Set<String> usersEligibleForReceivingMessage) {
		this.usersEligibleForReceivingMessage = usersEligibleForReceivingMessage;
	}
}
