/*
 * Shows the request screen's no-internet state with its swipe refresh, refreshText and searchBox
 * views. As a Runnable, it can be posted to the UI thread.
 */
package com.obdafen.alchetron_topics;

class MyRequestNoInternetRunnable implements Runnable {
	final MyRequestActivity activity;

	MyRequestNoInternetRunnable(MyRequestActivity myRequestActivity) {
		this.activity = myRequestActivity;
	}

	@Override
	public void run() {
		activity.noInternetScreenDisplay(activity.swipeRefresh,
				activity.refreshText, activity.searchBox);

	}
}
