/*
 * Shows the user photos screen's no-internet view on the UI thread after the right-side photo task
 * fails offline.
 */
package com.obdafen.alchetron_topics;

class RightSideNoInternetRunnable implements Runnable {
	
	final RightSideUserPhotosTask task;
	
	RightSideNoInternetRunnable(RightSideUserPhotosTask task){
		this.task = task;
	}
	
	@Override
	public void run() {
		task.activity.noInternetScreenDisplay(task.activity.refreshLayout, task.activity.noInternetText, task.activity.retryLayout);
	}
}
