/*
 * Carries photo-related values between callers as a plain mutable holder: each field is written
 * through its setter or by Gson and read back through its getter, with no checks, derivation or
 * cross-field updates. Fields marked with SerializedName are read and written by Gson under the
 * annotated key rather than the field name, so incoming JSON must use keys such as
 * userPhotosOfUserPhotoBean to fill them. Collections and the StringBuffer are stored and returned
 * by reference, so a caller that changes a list after setting or getting it changes the bean's
 * state. Unset object fields stay null and unset ints read as 0.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class UserPhotoBean extends CommonBean {

	/**
	 * Each element is a String array whose layout is decided by whoever fills the list; nothing
	 * here checks its length or order.
	 */
	@SerializedName("userPhotosOfUserPhotoBean")
	private ArrayList<String[]> userPhotos;
	@SerializedName("userPhotosCommentsOfUserPhotoBean")
	private ArrayList<String[]> userPhotosComments;
	/**
	 * The JSON key for photoCommentId is photoCommentIdOfUserPhotoBean, while photoComment below
	 * has no annotation and so uses its own field name as key, unless the Gson instance is set up
	 * with a different naming policy.
	 */
	@SerializedName("photoCommentIdOfUserPhotoBean")
	private String photoCommentId;
	private String photoComment;
	private String dateTime;
	private UserNotificationsBean userNotificationsBean;
	/**
	 * displayableVolts and volts are independent fields: setVolts does not update the display
	 * string, nor the reverse, so a caller that changes one must also set the other if the two are
	 * to agree.
	 */
	@SerializedName("displayableVoltsOfUserPhotoBean")
	private String displayableVolts;
	@SerializedName("voltsOfUserPhotoBean")
	private int volts;
	@SerializedName("visibilityOfUserPhotoBean")
	private String visibility;
	private String defaultIconColor;
	private String photoimgname;
	/**
	 * Like volts, this int count and displayablePhotoCommentCount are stored separately and never
	 * kept in step here; a count of 0 is also what a bean reports when the count was never set.
	 */
	private int photoCommentCount;
	@SerializedName("displayablePhotoCommentCountOfUserPhotoBean")
	private String displayablePhotoCommentCount;
	/**
	 * Held as a StringBuffer, so text appended through the object returned by getPrivacyQuery is
	 * seen by every holder of that same buffer; StringBuffer's methods are synchronized.
	 */
	@SerializedName("privacyQueryOfUserPhotoBean")
	private StringBuffer privacyQuery;
	private PrivacyBean privacyBean;
	@SerializedName("userVoltsOfUserPhotoBean")
	private String userVolts;
	@SerializedName("photoTitleOfUserPhotoBean")
	private String photoTitle;
	private ArrayList<String> userNamesEligibleToViewCustomPhoto;
	private String shareWithTextAsIs;
	private LinkedHashMap<String, String> map;
	private String smallPicForGridViewInProfile;
	private String mediumPicForGridViewInAlbum;
	private String bigPicInProfile;
	private String photoId;
	private String readUserId;
	private String email;
	/**
	 * numberOfFiles is not derived from fileNames.size(), so a bean with three names in fileNames
	 * still reports 0 until setNumberOfFiles is called.
	 */
	private int numberOfFiles;
	/**
	 * Both file-name lists start empty rather than null, so getFileNames and getHarFileNames
	 * return a list ready for add until a setter replaces it, possibly with null.
	 */
	private ArrayList<String> fileNames = new ArrayList<String>();
	private ArrayList<String> harFileNames = new ArrayList<String>();
	private String parentPath;
	private String originalPic;
	private String flag;
	private String msgReplyId;
	private String userPhoto;

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getMsgReplyId() {
		return msgReplyId;
	}

	public void setMsgReplyId(String msgReplyId) {
		this.msgReplyId = msgReplyId;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getOriginalPic() {
		return originalPic;
	}

	public void setOriginalPic(String originalPic) {
		this.originalPic = originalPic;
	}

	public String getParentPath() {
		return parentPath;
	}

	public void setParentPath(String parentPath) {
		this.parentPath = parentPath;
	}

	/**
	 * Returns the live list, not a copy, so adding to the returned list grows the bean's own list.
	 */
	public ArrayList<String> getFileNames() {
		return fileNames;
	}

	/**
	 * Stores the caller's list as is, replacing the initial empty list; passing null makes
	 * getFileNames return null afterwards.
	 */
	public void setFileNames(ArrayList<String> fileNames) {
		this.fileNames = fileNames;
	}

	public ArrayList<String> getHarFileNames() {
		return harFileNames;
	}

	public void setHarFileNames(ArrayList<String> harFileNames) {
		this.harFileNames = harFileNames;
	}

	public int getNumberOfFiles() {
		return numberOfFiles;
	}

	public void setNumberOfFiles(int numberOfFiles) {
		this.numberOfFiles = numberOfFiles;
	}

	public String getSmallPicForGridViewInProfile() {
		return smallPicForGridViewInProfile;
	}

	public void setSmallPicForGridViewInProfile(String smallPicForGridViewInProfile) {
		this.smallPicForGridViewInProfile = smallPicForGridViewInProfile;
	}

	public String getMediumPicForGridViewInAlbum() {
		return mediumPicForGridViewInAlbum;
	}

	public void setMediumPicForGridViewInAlbum(String mediumPicForGridViewInAlbum) {
		this.mediumPicForGridViewInAlbum = mediumPicForGridViewInAlbum;
	}

	public String getBigPicInProfile() {
		return bigPicInProfile;
	}

	public void setBigPicInProfile(String bigPicInProfile) {
		this.bigPicInProfile = bigPicInProfile;
	}

	public String getPhotoId() {
		return photoId;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public String getReadUserId() {
		return readUserId;
	}

	public void setReadUserId(String readUserId) {
		this.readUserId = readUserId;
	}
	
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * A LinkedHashMap keeps keys in insertion order, so a reader that iterates it sees entries in
	 * the order the filler put them; the map itself is shared, not copied.
	 */
	public LinkedHashMap<String, String> getMap() {
		return map;
	}

	public void setMap(LinkedHashMap<String, String> map) {
		this.map = map;
	}

	public ArrayList<String> getUserNamesEligibleToViewCustomPhoto() {
		return userNamesEligibleToViewCustomPhoto;
	}

	public void setUserNamesEligibleToViewCustomPhoto(
			ArrayList<String> userNamesEligibleToViewCustomPhoto) {
		this.userNamesEligibleToViewCustomPhoto = userNamesEligibleToViewCustomPhoto;
	}

	public PrivacyBean getPrivacyBean() {
		return privacyBean;
	}

	public void setPrivacyBean(PrivacyBean privacyBean) {
		this.privacyBean = privacyBean;
	}

	public String getShareWithTextAsIs() {
		return shareWithTextAsIs;
	}

	public void setShareWithTextAsIs(String shareWithTextAsIs) {
		this.shareWithTextAsIs = shareWithTextAsIs;
	}

	public String getUserVolts() {
		return userVolts;
	}

	public void setUserVolts(String userVolts) {
		this.userVolts = userVolts;
	}

	public String getPhotoTitle() {
		return photoTitle;
	}

	public void setPhotoTitle(String photoTitle) {
		this.photoTitle = photoTitle;
	}
	
	public int getPhotoCommentCount() {
		return photoCommentCount;
	}

	public void setPhotoCommentCount(int photoCommentCount) {
		this.photoCommentCount = photoCommentCount;
	}
	
	public String getDisplayablePhotoCommentCount() {
		return displayablePhotoCommentCount;
	}

	public void setDisplayablePhotoCommentCount(String displayablePhotoCommentCount) {
		this.displayablePhotoCommentCount = displayablePhotoCommentCount;
	}
	
	public UserNotificationsBean getUserNotificationsBean() {
		return userNotificationsBean;
	}

	public void setUserNotificationsBean(UserNotificationsBean userNotificationsBean) {
		this.userNotificationsBean = userNotificationsBean;
	}
	
	/**
	 * Returns the same StringBuffer instance stored by setPrivacyQuery or by Gson, or null if
	 * neither set it.
	 */
	public StringBuffer getPrivacyQuery() {
		return privacyQuery;
	}

	public void setPrivacyQuery(StringBuffer privacyQuery) {
		this.privacyQuery = privacyQuery;
	}

	public String getDisplayableVolts() {
		return displayableVolts;
	}

	public void setDisplayableVolts(String displayableVolts) {
		this.displayableVolts = displayableVolts;
	}

	public int getVolts() {
		return volts;
	}

	public void setVolts(int volts) {
		this.volts = volts;
	}

	public String getPhotoimgname() {
		return photoimgname;
	}

	public void setPhotoimgname(String photoimgname) {
		this.photoimgname = photoimgname;
	}

	public String getVisibility() {
		return visibility;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}

	public String getDefaultIconColor() {
		return defaultIconColor;
	}

	public void setDefaultIconColor(String defaultIconColor) {
		this.defaultIconColor = defaultIconColor;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getPhotoComment() {
		return photoComment;
	}

	public void setPhotoComment(String photoComment) {
		this.photoComment = photoComment;
	}

	public String getPhotoCommentId() {
		return photoCommentId;
	}

	public void setPhotoCommentId(String photoCommentId) {
		this.photoCommentId = photoCommentId;
	}

	public ArrayList<String[]> getUserPhotosComments() {
		return userPhotosComments;
	}

	public void setUserPhotosComments(ArrayList<String[]> userPhotosComments) {
		this.userPhotosComments = userPhotosComments;
	}

	/**
	 * Returns the list Gson filled from userPhotosOfUserPhotoBean or the one last passed to
	 * setUserPhotos, whichever came later, and null if neither happened.
	 */
	public ArrayList<String[]> getUserPhotos() {
		return userPhotos;
	}

	public void setUserPhotos(ArrayList<String[]> userPhotos) {
		this.userPhotos = userPhotos;
	}
	
}
