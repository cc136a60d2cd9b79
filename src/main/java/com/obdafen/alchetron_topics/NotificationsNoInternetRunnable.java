/*
 * Runnable, posted from NotificationsLoadTask's error path, that shows the activity's no-internet
 * view on the UI thread.
 */
package com.obdafen.alchetron_topics;

class NotificationsNoInternetRunnable implements Runnable {
	final NotificationsLoadTask outer;

	NotificationsNoInternetRunnable(NotificationsLoadTask notificationsLoadTask) {
		this.outer = notificationsLoadTask;
	}

	public void run() {
		this.outer.outer.noInternetScreenDisplay(this.outer.outer.swipeRefresh, this.outer.outer.noInternetText,
				this.outer.outer.noInternetLayout);
	}
}
