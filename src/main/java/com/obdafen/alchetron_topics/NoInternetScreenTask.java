/*
 * Runnable that calls the activity's noInternetScreenDisplay with its swipe-refresh layout, error
 * text view and retry layout, so the call can be posted and run later.
 */
package com.obdafen.alchetron_topics;

class NoInternetScreenTask implements Runnable {
	final UserPhotoOtherUserActivity activity;
	
	NoInternetScreenTask(UserPhotoOtherUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.noInternetScreenDisplay(activity.swipeRefreshLayout, activity.errorTextView, activity.retryLayout); 
	}
}
