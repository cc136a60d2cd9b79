/*
 * Holds one site user's profile, settings, counters and message-routing values as a data bean that
 * Gson can map to and from JSON. Most fields carry a @SerializedName key ending in
 * "OfSiteUserBean", so the JSON name differs from the Java name, while the rest use their field
 * names under Gson's default naming. Accessors just read and write the private fields, except the
 * firstname, lastname, aboutme and achievmnts setters, which first pass the value through the
 * inherited stringFormmatter. getUserId and setUserId override CommonBean's versions and work on
 * this class's own userId field. Most values, including counts and flags, are kept as Strings,
 * with a few typed as float, long, int or boolean.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SiteUserBean extends CommonBean 
{
	public String getAboutme() {
		return aboutme;
	}

	public String getAchievmnts() {
		return achievmnts;
	}

	public String getActiveIconColor() {
		return activeIconColor;
	}

	/**
	 * Age is a float, so a fractional value is kept as sent; it reads 0.0 when neither Gson nor
	 * setAge has set it.
	 */
	public float getAge() {
		return age;
	}

	public String getAlbumPics() {
		return albumPics;
	}

	/**
	 * Allotted size is a long, held apart from the String diskspace field; nothing in this class
	 * relates the two or checks it against occupiedDiskSpace.
	 */
	public long getAllottedDiskSize() {
		return allottedDiskSize;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	/**
	 * Like the other counters here, the cloud file count is a String, so a caller needing
	 * arithmetic must parse it and handle null or non-numeric text itself.
	 */
	public String getCloudFilesCount() {
		return cloudFilesCount;
	}

	/**
	 * Returns the ids as one stored string; nothing here splits it, so a value such as "3,7,9"
	 * comes back unchanged and the caller does the splitting.
	 */
	public String getCommaSeparatedBlockedUserIds() {
		return commaSeparatedBlockedUserIds;
	}

	public String getCommaSeparatedGroupIds() {
		return commaSeparatedGroupIds;
	}

	public String getCountryId() {
		return countryId;
	}

	public String getDefaultIconColor() {
		return defaultIconColor;
	}

	public String getDiskspace() {
		return diskspace;
	}

	public String getEmail() {
		return email;
	}

	public String getEncryptedUserId() {
		return encryptedUserId;
	}

	public String getFirstname() {
		return firstname;
	}

	public String getFriendContactNumbers() {
		return friendContactNumbers;
	}

	public String getFromUserIdForRedirection() {
		return fromUserIdForRedirection;
	}

	/**
	 * Gratpoints and spampoints are kept as Strings; any numeric meaning is left to callers.
	 */
	public String getGratpoints() {
		return gratpoints;
	}

	public String getHasUploadedFiles() {
		return hasUploadedFiles;
	}

	public String getHoverIconColor() {
		return hoverIconColor;
	}

	public String getId() {
		return id;
	}

	public String getInterest() {
		return interest;
	}

	public String getInviteSent() {
		return inviteSent;
	}

	public String getIp() {
		return ip;
	}

	public String getIsFromChat() {
		return isFromChat;
	}

	public String getIsGroup() {
		return isGroup;
	}

	public String getIsGroupForRedirection() {
		return isGroupForRedirection;
	}

	public String getIsMobileVerified() {
		return isMobileVerified;
	}

	public String getIsMsgReplyPicUploaded() {
		return isMsgReplyPicUploaded;
	}

	/**
	 * Flags such as isUserValid come back as Strings, not booleans, so callers compare text; this
	 * class defines no accepted values.
	 */
	public String getIsUserValid() {
		return isUserValid;
	}

	public String getIsactive() {
		return isactive;
	}

	public String getIsblocked() {
		return isblocked;
	}

	public String getJoinedOn() {
		return joinedOn;
	}

	public String getLastname() {
		return lastname;
	}

	public String getMessagesCount() {
		return messagesCount;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getMobileVeriFicationCode() {
		return mobileVeriFicationCode;
	}

	public String getModuleForRedirection() {
		return moduleForRedirection;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getMsgIdForRedirection() {
		return msgIdForRedirection;
	}

	/**
	 * Returns the very list held in the field, not a copy, so adding or removing ids through it
	 * changes this bean's state; null if never set.
	 */
	public ArrayList<String> getMsgReceiverIds() {
		return msgReceiverIds;
	}

	public String getMsgReplyId() {
		return msgReplyId;
	}

	public String getMsgReplyPicLink() {
		return msgReplyPicLink;
	}

	public String getOccupation() {
		return occupation;
	}

	/**
	 * Occupied space is a long; a missing JSON value or an unset field reads as 0.
	 */
	public long getOccupiedDiskSpace() {
		return occupiedDiskSpace;
	}

	public String getOtherUserFriendsCount() {
		return otherUserFriendsCount;
	}

	public String getOtherUserPhotosCount() {
		return otherUserPhotosCount;
	}

	public String getOtherUserTopicsCount() {
		return otherUserTopicsCount;
	}

	public String getPassword() {
		return password;
	}

	public String getPhotosCount() {
		return photosCount;
	}

	public String getProfilePicRightSide() {
		return profilePicRightSide;
	}

	public String getProfileSecurity() {
		return profileSecurity;
	}

	public String getProfileUpperMenuPic() {
		return profileUpperMenuPic;
	}

	public String getProfilepic() {
		return profilepic;
	}

	public String getRankId() {
		return rankId;
	}

	public String getRankName() {
		return rankName;
	}

	public String getRequestsCount() {
		return requestsCount;
	}

	public String getResume() {
		return resume;
	}

	public String getSeenTour() {
		return seenTour;
	}

	public String getSenderId() {
		return senderId;
	}

	public String getShowemail() {
		return showemail;
	}

	public String getSignUpCaptcha() {
		return signUpCaptcha;
	}

	public String getSiteBgColor() {
		return siteBgColor;
	}

	public String getSiteMenuColor() {
		return siteMenuColor;
	}

	public String getSiteTextColor() {
		return siteTextColor;
	}

	/**
	 * Returns the nested profile-picture object itself; edits made to it are seen by every holder
	 * of this bean.
	 */
	public SiteUserProfilePic getSiteUserProfilePic() {
		return siteUserProfilePic;
	}

	public String getSpampoints() {
		return spampoints;
	}

	public String getStateId() {
		return stateId;
	}

	public String getThemeId() {
		return themeId;
	}

	public String getThemeName() {
		return themeName;
	}

	public String getToUserIdOrContactIdForRedirection() {
		return toUserIdOrContactIdForRedirection;
	}

	public String getTotalNotificationsCount() {
		return totalNotificationsCount;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public String getUniquestring() {
		return uniquestring;
	}

	public String getUniquestringid() {
		return uniquestringid;
	}

	/**
	 * Unlike the other counters, the unread conversation count is a primitive int, so it reads 0
	 * rather than null when absent.
	 */
	public int getUnreadConversationsCount() {
		return unreadConversationsCount;
	}

	public String getUpdateSecurity() {
		return updateSecurity;
	}

	public String getUserCityName() {
		return userCityName;
	}

	public String getUserDatagridPic() {
		return userDatagridPic;
	}

	/**
	 * userVolts and userDisplayableVolts are two independent Strings; neither is derived from the
	 * other in this class.
	 */
	public String getUserDisplayableVolts() {
		return userDisplayableVolts;
	}

	/**
	 * Overrides CommonBean's getter, so even a caller holding this bean as a CommonBean gets this
	 * class's own userId field, the one Gson fills from "userIdOfSiteUserBean".
	 */
	@Override
	public String getUserId() {
		return userId;
	}

	public String getUserRankImg() {
		return userRankImg;
	}

	public String getUserRankImg2() {
		return userRankImg2;
	}

	public String getUserVolts() {
		return userVolts;
	}

	public String getVisibilityEmail() {
		return visibilityEmail;
	}

	/**
	 * Boolean getter for the friend flag; it stays false when the JSON has no
	 * "isFriendOfSiteUserBean" key.
	 */
	public boolean isFriend() {
		return friend;
	}

	/**
	 * Runs the text through the inherited stringFormmatter before storing it. Gson writes fields
	 * directly rather than calling setters, so text filled in from JSON is stored without this
	 * step; only callers of this setter get it.
	 */
	public void setAboutme(String aboutme) {
		this.aboutme = stringFormmatter(aboutme);
	}

	/**
	 * Same path as setAboutme: the stored value is whatever stringFormmatter returns for the
	 * argument.
	 */
	public void setAchievmnts(String achievmnts) {
		this.achievmnts = stringFormmatter(achievmnts);
	}

	/**
	 * Most setters, this one included, store the argument exactly as given, with no trimming,
	 * parsing or null check.
	 */
	public void setActiveIconColor(String activeIconColor) {
		this.activeIconColor = activeIconColor;
	}

	public void setAge(float age) {
		this.age = age;
	}

	public void setAlbumPics(String albumPics) {
		this.albumPics = albumPics;
	}

	/**
	 * Takes a long, so sizes beyond int range fit; no lower bound is enforced, so a negative value
	 * is stored as is.
	 */
	public void setAllottedDiskSize(long allottedDiskSize) {
		this.allottedDiskSize = allottedDiskSize;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCloudFilesCount(String cloudFilesCount) {
		this.cloudFilesCount = cloudFilesCount;
	}

	public void setCommaSeparatedBlockedUserIds(String commaSeparatedBlockedUserIds) {
		this.commaSeparatedBlockedUserIds = commaSeparatedBlockedUserIds;
	}

	public void setCommaSeparatedGroupIds(String commaSeparatedGroupIds) {
		this.commaSeparatedGroupIds = commaSeparatedGroupIds;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public void setDefaultIconColor(String defaultIconColor) {
		this.defaultIconColor = defaultIconColor;
	}

	public void setDiskspace(String diskspace) {
		this.diskspace = diskspace;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEncryptedUserId(String encryptedUserId) {
		this.encryptedUserId = encryptedUserId;
	}

	/**
	 * The first name is formatted through stringFormmatter on the way in, as in setAboutme, so
	 * getFirstname returns the formatted form, not the raw argument.
	 */
	public void setFirstname(String firstname) {
		this.firstname = stringFormmatter(firstname);
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	public void setFriendContactNumbers(String friendContactNumbers) {
		this.friendContactNumbers = friendContactNumbers;
	}

	public void setFromUserIdForRedirection(String fromUserIdForRedirection) {
		this.fromUserIdForRedirection = fromUserIdForRedirection;
	}

	public void setGratpoints(String gratpoints) {
		this.gratpoints = gratpoints;
	}

	public void setHasUploadedFiles(String hasUploadedFiles) {
		this.hasUploadedFiles = hasUploadedFiles;
	}

	public void setHoverIconColor(String hoverIconColor) {
		this.hoverIconColor = hoverIconColor;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public void setInviteSent(String inviteSent) {
		this.inviteSent = inviteSent;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setIsFromChat(String isFromChat) {
		this.isFromChat = isFromChat;
	}

	public void setIsGroup(String isGroup) {
		this.isGroup = isGroup;
	}

	public void setIsGroupForRedirection(String isGroupForRedirection) {
		this.isGroupForRedirection = isGroupForRedirection;
	}

	public void setIsMobileVerified(String isMobileVerified) {
		this.isMobileVerified = isMobileVerified;
	}

	public void setIsMsgReplyPicUploaded(String isMsgReplyPicUploaded) {
		this.isMsgReplyPicUploaded = isMsgReplyPicUploaded;
	}

	public void setIsUserValid(String isUserValid) {
		this.isUserValid = isUserValid;
	}

	public void setIsactive(String isactive) {
		this.isactive = isactive;
	}

	public void setIsblocked(String isblocked) {
		this.isblocked = isblocked;
	}

	public void setJoinedOn(String joinedOn) {
		this.joinedOn = joinedOn;
	}

	/**
	 * Lastname follows the same stringFormmatter path as setFirstname; both must be set through
	 * setters for the formatting to apply.
	 */
	public void setLastname(String lastname) {
		this.lastname = stringFormmatter(lastname);
	}

	public void setMessagesCount(String messagesCount) {
		this.messagesCount = messagesCount;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setMobileVeriFicationCode(String mobileVeriFicationCode) {
		this.mobileVeriFicationCode = mobileVeriFicationCode;
	}

	public void setModuleForRedirection(String moduleForRedirection) {
		this.moduleForRedirection = moduleForRedirection;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMsgIdForRedirection(String msgIdForRedirection) {
		this.msgIdForRedirection = msgIdForRedirection;
	}

	/**
	 * Keeps the caller's list reference rather than copying it, so later changes to that list by
	 * the caller show up in getMsgReceiverIds.
	 */
	public void setMsgReceiverIds(ArrayList<String> msgReceiverIds) {
		this.msgReceiverIds = msgReceiverIds;
	}

	public void setMsgReplyId(String msgReplyId) {
		this.msgReplyId = msgReplyId;
	}

	public void setMsgReplyPicLink(String msgReplyPicLink) {
		this.msgReplyPicLink = msgReplyPicLink;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public void setOccupiedDiskSpace(long occupiedDiskSpace) {
		this.occupiedDiskSpace = occupiedDiskSpace;
	}

	public void setOtherUserFriendsCount(String otherUserFriendsCount) {
		this.otherUserFriendsCount = otherUserFriendsCount;
	}

	public void setOtherUserPhotosCount(String otherUserPhotosCount) {
		this.otherUserPhotosCount = otherUserPhotosCount;
	}

	public void setOtherUserTopicsCount(String otherUserTopicsCount) {
		this.otherUserTopicsCount = otherUserTopicsCount;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhotosCount(String photosCount) {
		this.photosCount = photosCount;
	}

	public void setProfilePicRightSide(String profilePicRightSide) {
		this.profilePicRightSide = profilePicRightSide;
	}

	public void setProfileSecurity(String profileSecurity) {
		this.profileSecurity = profileSecurity;
	}

	public void setProfileUpperMenuPic(String profileUpperMenuPic) {
		this.profileUpperMenuPic = profileUpperMenuPic;
	}

	public void setProfilepic(String profilepic) {
		this.profilepic = profilepic;
	}

	public void setRankId(String rankId) {
		this.rankId = rankId;
	}

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}

	public void setRequestsCount(String requestsCount) {
		this.requestsCount = requestsCount;
	}

	public void setResume(String resume) {
		this.resume = resume;
	}

	public void setSeenTour(String seenTour) {
		this.seenTour = seenTour;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public void setShowemail(String showemail) {
		this.showemail = showemail;
	}

	public void setSignUpCaptcha(String signUpCaptcha) {
		this.signUpCaptcha = signUpCaptcha;
	}

	public void setSiteBgColor(String siteBgColor) {
		this.siteBgColor = siteBgColor;
	}

	public void setSiteMenuColor(String siteMenuColor) {
		this.siteMenuColor = siteMenuColor;
	}

	public void setSiteTextColor(String siteTextColor) {
		this.siteTextColor = siteTextColor;
	}

	/**
	 * Stores the given picture object by reference; passing null clears it.
	 */
	public void setSiteUserProfilePic(SiteUserProfilePic siteUserProfilePic) {
		this.siteUserProfilePic = siteUserProfilePic;
	}

	public void setSpampoints(String spampoints) {
		this.spampoints = spampoints;
	}

	public void setStateId(String stateId) {
		this.stateId = stateId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	public void setToUserIdOrContactIdForRedirection(String toUserIdOrContactIdForRedirection) {
		this.toUserIdOrContactIdForRedirection = toUserIdOrContactIdForRedirection;
	}

	public void setTotalNotificationsCount(String totalNotificationsCount) {
		this.totalNotificationsCount = totalNotificationsCount;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public void setUniquestring(String uniquestring) {
		this.uniquestring = uniquestring;
	}

	public void setUniquestringid(String uniquestringid) {
		this.uniquestringid = uniquestringid;
	}

	public void setUnreadConversationsCount(int unreadConversationsCount) {
		this.unreadConversationsCount = unreadConversationsCount;
	}

	public void setUpdateSecurity(String updateSecurity) {
		this.updateSecurity = updateSecurity;
	}

	public void setUserCityName(String userCityName) {
		this.userCityName = userCityName;
	}

	public void setUserDatagridPic(String userDatagridPic) {
		this.userDatagridPic = userDatagridPic;
	}

	public void setUserDisplayableVolts(String userDisplayableVolts) {
		this.userDisplayableVolts = userDisplayableVolts;
	}

	/**
	 * Override of CommonBean's setter that writes only this class's userId field, so code reading
	 * the id through a CommonBean reference gets the same value via the getUserId override.
	 */
	@Override
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserRankImg(String userRankImg) {
		this.userRankImg = userRankImg;
	}

	public void setUserRankImg2(String userRankImg2) {
		this.userRankImg2 = userRankImg2;
	}

	public void setUserVolts(String userVolts) {
		this.userVolts = userVolts;
	}

	public void setVisibilityEmail(String visibilityEmail) {
		this.visibilityEmail = visibilityEmail;
	}

	@SerializedName("profilepicOfSiteUserBean")
	private String profilepic;
	/**
	 * Unannotated fields such as profileSecurity map to a JSON key equal to their field name under
	 * Gson's default naming.
	 */
	private String profileSecurity;
	private String signUpCaptcha;
	private String resume;
	
	private String updateSecurity;
	private String ip;
	/**
	 * The user id travels under "userIdOfSiteUserBean"; a plain "userId" key in the JSON would not
	 * reach this field.
	 */
	@SerializedName("userIdOfSiteUserBean")
	private String userId;
	@SerializedName("emailOfSiteUserBean")
	private String email;
	private String password;
	private String gratpoints;
	private String spampoints;
	private String showemail;
	@SerializedName("lastnameOfSiteUserBean")
	private String lastname;
	@SerializedName("aboutmeOfSiteUserBean")
	private String aboutme;
	@SerializedName("occupationOfSiteUserBean")
	private String occupation;
	@SerializedName("interestOfSiteUserBean")
	private String interest;
	@SerializedName("cityNameOfSiteUserBean")
	private String cityName;
	private String achievmnts;
	@SerializedName("diskspaceOfSiteUserBean")
	private String diskspace;
	/**
	 * Active and blocked flags are Strings keyed by their field names.
	 */
	private String isactive;
	private String isblocked;
	@SerializedName("uniquestringOfSiteUserBean")
	private String uniquestring;
	@SerializedName("defaultIconColorOfSiteUserBean")
	private String defaultIconColor;
	@SerializedName("activeIconColorOfSiteUserBean")
	private String activeIconColor;
	@SerializedName("hoverIconColorOfSiteUserBean")
	private String hoverIconColor;
	@SerializedName("userVoltsOfSiteUserBean")
	private String userVolts;
	@SerializedName("userDisplayableVoltsOfSiteUserBean")
	private String userDisplayableVolts;
	private String birthDay;
	/**
	 * Gson fills this float from "ageOfSiteUserBean"; a JSON number such as 27.5 is kept with its
	 * fraction.
	 */
	@SerializedName("ageOfSiteUserBean")
	private float age;
	@SerializedName("themeIdOfSiteUserBean")
	private String themeId;
	@SerializedName("themeNameOfSiteUserBean")
	private String themeName;
	@SerializedName("siteTextColorOfSiteUserBean")
	private String siteTextColor;
	@SerializedName("siteBgColorOfSiteUserBean")
	private String siteBgColor;
	@SerializedName("siteMenuColorOfSiteUserBean")
	private String siteMenuColor;
	private String countryId;
	private String stateId;
	private String cityId;
	@SerializedName("rankNameOfSiteUserBean")
	private String rankName;
	@SerializedName("rankIdOfSiteUserBean")
	private String rankId;
	@SerializedName("userRankImgOfSiteUserBean")
	private String userRankImg;
	/**
	 * userRankImg2 has no annotation, so unlike userRankImg it uses its own field name as the JSON
	 * key.
	 */
	private String userRankImg2;
	@SerializedName("userCityNameOfSiteUserBean")
	private String userCityName;
	@SerializedName("visibilityEmailOfSiteUserBean")
	private String visibilityEmail;
	@SerializedName("isUserValidOfSiteUserBean")
	private String isUserValid;
	/**
	 * uniquestringid keys on its field name, while uniquestring above uses
	 * "uniquestringOfSiteUserBean".
	 */
	private String uniquestringid;
	private String albumPics;
	@SerializedName("encryptedUserIdOfSiteUserBean")
	private String encryptedUserId;
	/**
	 * Group and blocked-user ids are stored as single comma-separated strings under their field
	 * names, not as lists.
	 */
	private String commaSeparatedGroupIds;
	private String commaSeparatedBlockedUserIds;
	/**
	 * Disk usage pair kept as longs, separate from the String diskspace above; both stay 0 when
	 * the JSON omits them.
	 */
	private long occupiedDiskSpace;
	private long allottedDiskSize;
	/**
	 * Primitive int under "unreadConversationsCountOfSiteUserBean"; a missing key leaves it at 0.
	 */
	@SerializedName("unreadConversationsCountOfSiteUserBean")
	private int unreadConversationsCount;
	private String hasUploadedFiles;
	private String friendContactNumbers;
	/**
	 * Notification, request and message counts are Strings, each under its own "OfSiteUserBean"
	 * key.
	 */
	@SerializedName("totalNotificationsCountOfSiteUserBean")
	private String totalNotificationsCount;
	@SerializedName("requestsCountOfSiteUserBean")
	private String requestsCount;
	@SerializedName("messagesCountOfSiteUserBean")
	private String messagesCount;
	/**
	 * These five redirection values are unannotated Strings, so their JSON keys are the field
	 * names themselves; the class stores them without relating one to another.
	 */
	private String isGroupForRedirection;
	private String moduleForRedirection;
	private String msgIdForRedirection;
	private String fromUserIdForRedirection;
	private String toUserIdOrContactIdForRedirection;
	/**
	 * Field named friend but keyed "isFriendOfSiteUserBean"; its getter is isFriend, following the
	 * boolean naming form.
	 */
	@SerializedName("isFriendOfSiteUserBean")
	private boolean friend;
	@SerializedName("otherUserFriendsCountOfSiteUserBean")
	private String otherUserFriendsCount;
	@SerializedName("otherUserPhotosCountOfSiteUserBean")
	private String otherUserPhotosCount;
	@SerializedName("otherUserTopicsCountOfSiteUserBean")
	private String otherUserTopicsCount;
	private String inviteSent;
	private String senderId;
	@SerializedName("firstnameOfSiteUserBean")
	private String firstname;
	/**
	 * List of receiver ids under the key "msgReceiverIds"; null until Gson or the setter supplies
	 * one.
	 */
	private ArrayList<String> msgReceiverIds;
	private String msgId;
	private String isGroup;
	private String uniqueId;
	private String msgReplyId;
	private String msgReplyPicLink;
	private String isMsgReplyPicUploaded;
	private String isFromChat;	

	/**
	 * Mobile verification values use "OfSiteUserBean" keys and are all Strings, including the
	 * verified flag.
	 */
	@SerializedName("mobileVeriFicationCodeOfSiteUserBean")
	private String mobileVeriFicationCode;

	@SerializedName("mobileNumberOfSiteUserBean")
	private String mobileNumber;

	@SerializedName("isMobileVerifiedOfSiteUserBean")
	private String isMobileVerified;

	private String cloudFilesCount;

	private String photosCount;

	/**
	 * Nested object that Gson maps from a JSON object under "siteUserProfilePic"; it is the only
	 * field here of another bean type.
	 */
	private SiteUserProfilePic siteUserProfilePic;

	/**
	 * Three picture-path Strings, each with its own "OfSiteUserBean" key, held apart from the
	 * nested siteUserProfilePic object.
	 */
	@SerializedName("profilePicRightSideOfSiteUserBean")
	private String profilePicRightSide;

	@SerializedName("profileUpperMenuPicOfSiteUserBean")
	private String	profileUpperMenuPic;

	@SerializedName("joinedOnOfSiteUserBean")
	private String	joinedOn;

	@SerializedName("userDatagridPicOfSiteUserBean")
	private String	userDatagridPic;
	private String seenTour;
	/**
	 * id is a field apart from userId, keyed "id", and the two are never linked here.
	 */
	private String id;
}
