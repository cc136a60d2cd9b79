package com.obdafen.alchetron_topics;

class NoInternetRunnable2 implements Runnable {
	final MessagesActivity activity;

	NoInternetRunnable2(MessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Shows the offline screen using the activity's own layouts.
		activity.noInternetScreenDisplay(activity.refreshLayout,activity.noInternetText, activity.noInternetLayout);

	}
}
