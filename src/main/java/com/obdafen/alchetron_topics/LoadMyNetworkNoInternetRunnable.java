/*
 * Switches the network screen to its no-internet display. The load task posts it through
 * runOnUiThread after a failed fetch.
 */
package com.obdafen.alchetron_topics;

class LoadMyNetworkNoInternetRunnable implements Runnable {

	final LoadMyNetworkTask task;

	LoadMyNetworkNoInternetRunnable(LoadMyNetworkTask loadMyNetworkTask) {
		this.task = loadMyNetworkTask;
	}

	@Override
	public void run() {
		task.activity.noInternetScreenDisplay(
				task.activity.swipeRefresh, task.activity.noInternetText,
				task.activity.noInternetLayout);
	}
}
