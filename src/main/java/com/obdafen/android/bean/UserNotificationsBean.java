package com.obdafen.android.bean;

/**
 * Plain holder outside CommonBean; notificationText is null until set and stored unchanged.
 */
public class UserNotificationsBean {

	private String notificationText;

	/**
	 * @return the notificationText
	 */
	public String getNotificationText() {
		return notificationText;
	}

	/**
	 * @param notificationText the notificationText to set
	 */
	public void setNotificationText(String notificationText) {
		this.notificationText = notificationText;
	}
}
