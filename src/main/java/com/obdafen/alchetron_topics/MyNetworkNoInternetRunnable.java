/*
 * Shows the network activity's no-internet screen with its swipe refresh, message text and layout.
 * As a Runnable, it can be posted to the UI thread.
 */
package com.obdafen.alchetron_topics;

class MyNetworkNoInternetRunnable implements Runnable {

	final MyNetworkActivity activity;

	MyNetworkNoInternetRunnable(MyNetworkActivity myNetworkActivity) {
		this.activity = myNetworkActivity;
	}

	@Override
	public void run() {
		activity.noInternetScreenDisplay(activity.swipeRefresh,
				activity.noInternetText, activity.noInternetLayout);
	}
}
