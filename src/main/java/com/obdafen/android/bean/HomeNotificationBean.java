/*
 * Carries notification data on CommonBean: rows of notification data, unread notification and
 * request values, an update text, and the module, type, rated data id and page index of a
 * notification. Three fields have Gson @SerializedName keys, so their JSON names differ from their
 * Java names. The other fields use the field name as the key.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeNotificationBean extends CommonBean{
	/**
	 * The JSON key is homeNotificationDataOfHomeNotificationBean. Each row is a String[] whose
	 * layout is decided by the code that fills it.
	 */
	@SerializedName("homeNotificationDataOfHomeNotificationBean")
	private ArrayList<String[]> homeNotificationData;
	private String notificationUpdateText;
	/**
	 * The unread values are stored as text rather than numbers. Their JSON keys end in
	 * OfHomeNotificationBean, so renaming either field leaves the key unchanged.
	 */
	@SerializedName("unreadNotificationsOfHomeNotificationBean")
	private String unreadNotifications;
	@SerializedName("unreadRequestsOfHomeNotificationBean")
	private String unreadRequests;

	/**
	 * These four fields have no annotation, so Gson uses their field names as keys, and renaming
	 * one changes its JSON key.
	 */
	private String module;
	private String ratedDataId;
	private String notificationType;
	/**
	 * The page index is held as a String, not an int, and is not parsed or range-checked here.
	 */
	private String notificationPageIndexVal;
	
	public ArrayList<String[]> getHomeNotificationData() {
		return homeNotificationData;
	}
	public String getModule() {
		return module;
	}
	public String getNotificationPageIndexVal() {
		return notificationPageIndexVal;
	}
	public String getNotificationType() {
		return notificationType;
	}
	public String getNotificationUpdateText() {
		return notificationUpdateText;
	}
	public String getRatedDataId() {
		return ratedDataId;
	}
	public String getUnreadNotifications() {
		return unreadNotifications;
	}
	public String getUnreadRequests() {
		return unreadRequests;
	}
	public void setHomeNotificationData(ArrayList<String[]> homeNotificationData) {
		this.homeNotificationData = homeNotificationData;
	}
	public void setModule(String module) {
		this.module = module;
	}
	public void setNotificationPageIndexVal(String notificationPageIndexVal) {
		this.notificationPageIndexVal = notificationPageIndexVal;
	}
	public void setNotificationType(String notificationType) {
		this.notificationType = notificationType;
	}
	public void setNotificationUpdateText(String notificationUpdateText) {
		this.notificationUpdateText = notificationUpdateText;
	}
	public void setRatedDataId(String ratedDataId) {
		this.ratedDataId = ratedDataId;
	}
	public void setUnreadNotifications(String unreadNotifications) {
		this.unreadNotifications = unreadNotifications;
	}
	public void setUnreadRequests(String unreadRequests) {
		this.unreadRequests = unreadRequests;
	}
}
