/*
 * Runnable that shows the user photos screen's no-internet view, passing in the refresh layout,
 * message text and retry layout.
 */
package com.obdafen.alchetron_topics;

class NoInternetScreenRunnable4 implements Runnable {
	
	final UserPhotosActivity activity;
	
	NoInternetScreenRunnable4(UserPhotosActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.noInternetScreenDisplay(activity.refreshLayout, activity.noInternetText, activity.retryLayout);
	}
}
