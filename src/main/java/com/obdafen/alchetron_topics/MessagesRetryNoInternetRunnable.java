/*
 * Posted to the UI thread when a message load fails offline; asks the activity to show its
 * no-internet screen using its refresh layout, text and layout.
 */
package com.obdafen.alchetron_topics;

class MessagesRetryNoInternetRunnable implements Runnable {
	final LoadMoreMessagesTask task;

	MessagesRetryNoInternetRunnable(LoadMoreMessagesTask task) {
		this.task = task;
	}

	@Override
	public void run() {
        task.activity.noInternetScreenDisplay(task.activity.refreshLayout,task.activity.noInternetText, task.activity.noInternetLayout);
	}
}
