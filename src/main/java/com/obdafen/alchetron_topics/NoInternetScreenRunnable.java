/*
 * Runnable that shows the notifications screen's no-internet view, so it can be posted to the UI
 * thread.
 */
package com.obdafen.alchetron_topics;

class NoInternetScreenRunnable implements Runnable {
	final HomeNotificationsActivity outer;

	NoInternetScreenRunnable(HomeNotificationsActivity homeNotificationsActivity) {
		this.outer = homeNotificationsActivity;
	}

	public void run() {
		outer.noInternetScreenDisplay(outer.swipeRefresh, outer.noInternetText, outer.noInternetLayout);
	}
}
