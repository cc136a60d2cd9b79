/*
 * Does the same as NoInternetRunnable4: it shows the no-internet screen with a null first
 * argument.
 */
package com.obdafen.alchetron_topics;

class NoInternetScreenRunnable3 implements Runnable {
	
	final TopicFilesActivity activity;	
	
	NoInternetScreenRunnable3(TopicFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.noInternetScreenDisplay(null, activity.noInternetMessageView, activity.noInternetLayout);
	}
}
