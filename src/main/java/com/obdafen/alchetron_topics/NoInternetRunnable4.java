/*
 * Shows the activity's no-internet screen from a posted Runnable, using its message view and
 * layout.
 */
package com.obdafen.alchetron_topics;

class NoInternetRunnable4 implements Runnable {
	
	final TopicFilesActivity activity;	
	
	NoInternetRunnable4(TopicFilesActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.noInternetScreenDisplay(null, activity.noInternetMessageView, activity.noInternetLayout);
	}
	
}
