/*
 * Runnable given to the send-message task that clears the static ReverseEndlessListView.isLoading
 * flag when run, without reading the task.
 */
package com.obdafen.alchetron_topics;

import com.obdafen.grid.utilities.ReverseEndlessListView;

class MessageReplySendResetRunnable implements Runnable {
	final MessageReplyActivity.SendNewMessageAsyncTask task;

	MessageReplySendResetRunnable(MessageReplyActivity.SendNewMessageAsyncTask task) {
		this.task = task;
	}

	@Override
	public void run() {
         ReverseEndlessListView.isLoading = false;
	}
}
