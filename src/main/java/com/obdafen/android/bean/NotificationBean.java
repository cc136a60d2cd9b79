/*
 * Holds a notification's text, its notificationConstant and its notificationid as three Strings on
 * top of CommonBean. The accessors store and return them unchanged, and any field never set reads
 * as null.
 */
package com.obdafen.android.bean;

public class NotificationBean extends CommonBean {
	private String notification;
	private String notificationConstant;
	private String notificationid;

	public String getNotification() {
		return notification;
	}

	public String getNotificationConstant() {
		return notificationConstant;
	}
	public String getNotificationid() {
		return notificationid;
	}
	public void setNotification(final String notification) {
		this.notification = notification;
	}
	public void setNotificationConstant(final String notificationConstant) {
		this.notificationConstant = notificationConstant;
	}
	public void setNotificationid(final String notificationid) {
		this.notificationid = notificationid;
	}

}
