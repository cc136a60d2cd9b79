package com.obdafen.alchetron_topics;

/**
 * Posted to the UI thread when loading photo comments failed without a connection: shows the
 * no-connection toast.
 */
class NetworkErrorRunnable implements Runnable {

	final UserPhotosCommentsActivity activity;

	NetworkErrorRunnable(UserPhotosCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CommonDataSearch.showToast(activity.context, "No Internet Connection");
	}
}
