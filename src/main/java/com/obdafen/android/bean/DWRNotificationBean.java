/*
 * Bundles two int status codes, a message and a second message, a few counters and flags, and at
 * most one instance each of many nested beans (user, share, message, topic, team, privacy, rank
 * and others) into one object. The only constructor sets both status codes and the message. Every
 * other field is set through its setter and otherwise stays null, 0 or false. Field names or
 * @SerializedName keys fix the JSON shape when Gson converts the bean.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * There is no no-argument constructor, so Gson, when parsing, builds instances without calling the
 * constructor below; fields missing from the JSON then keep JVM defaults.
 */
public class DWRNotificationBean {

	/**
	 * Annotated fields use keys with an OfDWRNotificationBean suffix while the rest use their
	 * field names. JSON on both sides must use the same keys, so renaming a field or an annotation
	 * breaks the exchange.
	 */
	@SerializedName("msgOfDWRNotificationBean")
	private String msg;
	private String secondMsg;
	private String dataGridCurrentTimeMillisStamp;
	private String isEmailVerified;
	private String unreadMsgCount;
	/**
	 * A plain int with no range check here.
	 */
	private int dwrFunctionalStatus;
	@SerializedName("dwrActionStatusOfDWRNotificationBean")
	private int dwrActionStatus;
	private boolean dwrBooleanFlag;
	@SerializedName("countOfRecordsOfDWRNotificationBean")
	private int countOfRecords;
	/**
	 * Each nested bean field is independent and stays null until its setter runs; nothing here
	 * checks that only one of them is filled.
	 */
	private UserPrivacyBean userPrivacyBean;
	@SerializedName("siteUserRatingBeanOfDWRNotificationBean")
	private SiteUserRatingBean siteUserRatingBean;
	private UniqueStringBean uniqueStringBean;
	@SerializedName("shareBeanOfDWRNotificationBean")
	private ShareBean shareBean;
	@SerializedName("siteUserBeanOfDWRNotificationBean")
	private SiteUserBean siteUserBean;
	private MessagesBean messagesBean;
	@SerializedName("myShareMessagesBeanOfDWRNotificationBean")
	private MyShareMessagesBean myShareMessagesBean;
	private ChangePasswordBean changePasswordBean;
	private OtherUserProfileBean otherUserProfileBean;
	private PrivateCloudBean privateCloudBean;
	private WelcomeToAlchetronBean welcomeToAlchetronBean;
	@SerializedName("rankBeanOfDWRNotificationBean")
	private RankBean rankBean;
	private TeamsBean teamsBean;
	/**
	 * The field is teamFilesBean but its type is TeamsFilesBean; the JSON key and the accessor
	 * names follow the field, not the type.
	 */
	private TeamsFilesBean teamFilesBean;
	private ContactsBean contactsBean;
	@SerializedName("topicsBeanOfDWRNotificationBean")
	private TopicsBean topicsBean;
	@SerializedName("topicsFilesBeanOfDWRNotificationBean")
	private TopicsFilesBean topicsFilesBean;
	private SubTopicsBean subTopicsBean;
	private FaqsQueriesBean faqsQueriesBean;
	private SubscriberBean subscriberBean;
	@SerializedName("emailRecipientAutoSuggestBeanOfDWRNotificationBean")
	private EmailRecipientAutoSuggestBean emailRecipientAutoSuggestBean;
	private DataComponentBean dataComponentBean;
	private PageDataBean pageDataBean;
	/**
	 * A LinkedHashMap keeps combo-box entries in insertion order, so options come out in the order
	 * they were put in; setComboBoxData keeps the caller's map itself.
	 */
	private LinkedHashMap<String, String> comboBoxData;
	@SerializedName("privacyFrontEndBeanOfDWRNotificationBean")
	private PrivacyFrontEndBean privacyFrontEndBean;
	@SerializedName("userPhotoBeanOfDWRNotificationBean")
	private UserPhotoBean userPhotoBean;
	@SerializedName("homeNotificationBeanOfDWRNotificationBean")
	private HomeNotificationBean homeNotificationBean;
	@SerializedName("messageReplyBeanOfDWRNotificationBean")
	private MessageReplyBean messageReplyBean;
	private MyProfileBean myProfileBean; 
	/**
	 * When Gson parses this list, it builds each element as the declared CommonBean type, so
	 * fields that exist only in subclasses are not kept on the way in.
	 */
	private ArrayList<CommonBean> listOfCommonBeans;
	private JSONBean jsonBean;
	
	/**
	 * The share bean serializes under shareBeanOfDWRNotificationBean, and the field keeps a
	 * reference to the object it is given.
	 */
	public ShareBean getShareBean() {
		return shareBean;
	}

	public void setShareBean(ShareBean shareBean) {
		this.shareBean = shareBean;
	}

	/**
	 * Sets only the two status codes and the message; super() runs Object's constructor and does
	 * nothing else. Example: new DWRNotificationBean(1, 2, "done") leaves countOfRecords at 0,
	 * dwrBooleanFlag false and every nested bean null.
	 */
	public DWRNotificationBean(int dwrFunctionalStatus, int dwrActionStatus,
			String msg) {
		super();
		this.dwrFunctionalStatus = dwrFunctionalStatus;
		this.dwrActionStatus = dwrActionStatus;
		this.msg = msg;
	}

	public RankBean getRankBean() {
		return rankBean;
	}

	public void setRankBean(RankBean rankBean) {
		this.rankBean = rankBean;
	}

	public MessageReplyBean getMessageReplyBean() {
		return messageReplyBean;
	}

	public void setMessageReplyBean(MessageReplyBean messageReplyBean) {
		this.messageReplyBean = messageReplyBean;
	}

	public ArrayList<CommonBean> getListOfCommonBeans() {
		return listOfCommonBeans;
	}

	public void setListOfCommonBeans(ArrayList<CommonBean> listOfCommonBeans) {
		this.listOfCommonBeans = listOfCommonBeans;
	}

	// user photo bean//
	public UserPhotoBean getUserPhotoBean() {
		return userPhotoBean;
	}

	public void setUserPhotoBean(UserPhotoBean userPhotoBean) {
		this.userPhotoBean = userPhotoBean;
	}

	// my share message //
	public MyShareMessagesBean getMyShareMessagesBean() {
		return myShareMessagesBean;
	}

	public void setMyShareMessagesBean(MyShareMessagesBean myShareMessagesBean) {
		this.myShareMessagesBean = myShareMessagesBean;
	}

	public ContactsBean getContactsBean() {
		return contactsBean;
	}

	public void setContactsBean(ContactsBean contactsBean) {
		this.contactsBean = contactsBean;
	}

	public LinkedHashMap<String, String> getComboBoxData() {
		return comboBoxData;
	}

	public void setComboBoxData(LinkedHashMap<String, String> comboBoxData) {
		this.comboBoxData = comboBoxData;
	}

	// teams file bean //
	public TeamsFilesBean getTeamFilesBean() {
		return teamFilesBean;
	}

	public void setTeamFilesBean(TeamsFilesBean teamFilesBean) {
		this.teamFilesBean = teamFilesBean;
	}

	// topics file bean //
	public TopicsFilesBean getTopicsFilesBean() {
		return topicsFilesBean;
	}

	public void setTopicsFilesBean(TopicsFilesBean topicsFilesBean) {
		this.topicsFilesBean = topicsFilesBean;
	}

	public MyProfileBean getMyProfileBean() {
		return myProfileBean;
	}

	public void setMyProfileBean(MyProfileBean myProfileBean) {
		this.myProfileBean = myProfileBean;
	}

	public TeamsBean getTeamsBean() {
		return teamsBean;
	}

	public void setTeamsBean(TeamsBean teamsBean) {
		this.teamsBean = teamsBean;
	}

	public TopicsBean getTopicsBean() {
		return topicsBean;
	}

	public void setTopicsBean(TopicsBean topicsBean) {
		this.topicsBean = topicsBean;
	}

	public SubTopicsBean getSubTopicsBean() {
		return subTopicsBean;
	}

	public void setSubTopicsBean(SubTopicsBean subTopicsBean) {
		this.subTopicsBean = subTopicsBean;
	}

	public PrivacyFrontEndBean getPrivacyFrontEndBean() {
		return privacyFrontEndBean;
	}

	public void setPrivacyFrontEndBean(PrivacyFrontEndBean privacyFrontEndBean) {
		this.privacyFrontEndBean = privacyFrontEndBean;
	}

	public PrivateCloudBean getPrivateCloudBean() {
		return privateCloudBean;
	}

	public void setPrivateCloudBean(PrivateCloudBean privateCloudBean) {
		this.privateCloudBean = privateCloudBean;
	}

	public String getSecondMsg() {
		return secondMsg;
	}

	public void setSecondMsg(String secondMsg) {
		this.secondMsg = secondMsg;
	}

	public int getDwrActionStatus() {
		return dwrActionStatus;
	}

	public void setDwrActionStatus(int dwrActionStatus) {
		this.dwrActionStatus = dwrActionStatus;
	}

	public boolean isDwrBooleanFlag() {
		return dwrBooleanFlag;
	}

	public void setDwrBooleanFlag(boolean dwrBooleanFlag) {
		this.dwrBooleanFlag = dwrBooleanFlag;
	}

	/**
	 * The unread count is text, so nothing here parses or bounds it.
	 */
	public String getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(String unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	/**
	 * The timestamp is kept as a String; nothing here converts it to or from a number.
	 */
	public String getDataGridCurrentTimeMillisStamp() {
		return dataGridCurrentTimeMillisStamp;
	}

	public void setDataGridCurrentTimeMillisStamp(
			String dataGridCurrentTimeMillisStamp) {
		this.dataGridCurrentTimeMillisStamp = dataGridCurrentTimeMillisStamp;
	}

	/**
	 * A String, not a boolean, so no true/false form is enforced.
	 */
	public String getIsEmailVerified() {
		return isEmailVerified;
	}

	public void setIsEmailVerified(String isEmailVerified) {
		this.isEmailVerified = isEmailVerified;
	}

	public PageDataBean getPageDataBean() {
		return pageDataBean;
	}

	public void setPageDataBean(PageDataBean pageDataBean) {
		this.pageDataBean = pageDataBean;
	}

	public DataComponentBean getDataComponentBean() {
		return dataComponentBean;
	}

	public void setDataComponentBean(DataComponentBean dataComponentBean) {
		this.dataComponentBean = dataComponentBean;
	}

	public int getDwrFunctionalStatus() {
		return dwrFunctionalStatus;
	}

	public void setDwrFunctionalStatus(int dwrFunctionalStatus) {
		this.dwrFunctionalStatus = dwrFunctionalStatus;
	}

	/**
	 * Serialized by Gson under countOfRecordsOfDWRNotificationBean; it reads as 0 when neither the
	 * constructor nor this setter sets it.
	 */
	public int getCountOfRecords() {
		return countOfRecords;
	}

	public void setCountOfRecords(int countOfRecords) {
		this.countOfRecords = countOfRecords;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public UniqueStringBean getUniqueStringBean() {
		return uniqueStringBean;
	}

	public void setUniqueStringBean(UniqueStringBean uniqueStringBean) {
		this.uniqueStringBean = uniqueStringBean;
	}

	public SiteUserRatingBean getSiteUserRatingBean() {
		return siteUserRatingBean;
	}

	public void setSiteUserRatingBean(SiteUserRatingBean siteUserRatingBean) {
		this.siteUserRatingBean = siteUserRatingBean;
	}

	public FaqsQueriesBean getFaqsQueriesBean() {
		return faqsQueriesBean;
	}

	public void setFaqsQueriesBean(FaqsQueriesBean faqsQueriesBean) {
		this.faqsQueriesBean = faqsQueriesBean;
	}

	public UserPrivacyBean getUserPrivacyBean() {
		return userPrivacyBean;
	}

	public void setUserPrivacyBean(UserPrivacyBean privacyBean) {
		this.userPrivacyBean = privacyBean;
	}

	/**
	 * siteUserBean serializes under siteUserBeanOfDWRNotificationBean; the accessor names do not
	 * show that key, so check the annotation before renaming.
	 */
	public SiteUserBean getSiteUserBean() {
		return siteUserBean;
	}

	public void setSiteUserBean(SiteUserBean siteUserBean) {
		this.siteUserBean = siteUserBean;
	}

	public SubscriberBean getSubscriberBean() {
		return subscriberBean;
	}

	public void setSubscriberBean(SubscriberBean subscriberBean) {
		this.subscriberBean = subscriberBean;
	}

	public EmailRecipientAutoSuggestBean getEmailRecipientAutoSuggestBean() {
		return emailRecipientAutoSuggestBean;
	}

	public void setEmailRecipientAutoSuggestBean(
			EmailRecipientAutoSuggestBean emailRecipientAutoSuggestBean) {
		this.emailRecipientAutoSuggestBean = emailRecipientAutoSuggestBean;
	}

	public MessagesBean getMessagesBean() {
		return messagesBean;
	}

	public void setMessagesBean(MessagesBean messagesBean) {
		this.messagesBean = messagesBean;
	}

	public ChangePasswordBean getChangePasswordBean() {
		return changePasswordBean;
	}

	public void setChangePasswordBean(ChangePasswordBean changePasswordBean) {
		this.changePasswordBean = changePasswordBean;
	}

	public OtherUserProfileBean getOtherUserProfileBean() {
		return otherUserProfileBean;
	}

	public void setOtherUserProfileBean(
			OtherUserProfileBean otherUserProfileBean) {
		this.otherUserProfileBean = otherUserProfileBean;
	}

	public WelcomeToAlchetronBean getWelcomeToAlchetronBean() {
		return welcomeToAlchetronBean;
	}

	/**
	 * homeNotificationBean is keyed homeNotificationBeanOfDWRNotificationBean in JSON and stays
	 * null until setHomeNotificationBean runs.
	 */
	public HomeNotificationBean getHomeNotificationBean() {
		return homeNotificationBean;
	}

	public void setWelcomeToAlchetronBean(
			WelcomeToAlchetronBean welcomeToAlchetronBean) {
		this.welcomeToAlchetronBean = welcomeToAlchetronBean;
	}

	public void setHomeNotificationBean(
			HomeNotificationBean homeNotificationBean) {
		this.homeNotificationBean = homeNotificationBean;
	}

	public JSONBean getJsonBean() {
		return jsonBean;
	}

	/**
	 * Stores the given JSONBean reference as is, so a later change to that object shows through
	 * getJsonBean.
	 */
	public void setJsonBean(JSONBean jsonBean) {
		this.jsonBean = jsonBean;
	}

}
