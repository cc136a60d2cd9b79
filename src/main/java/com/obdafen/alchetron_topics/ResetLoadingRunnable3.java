/*
 * Clears the static ReverseEndlessListView.isLoading flag, the same flag LoadCommentsTask resets.
 * Nothing is read from the stored task.
 */
package com.obdafen.alchetron_topics;

import com.obdafen.grid.utilities.ReverseEndlessListView;

class ResetLoadingRunnable3 implements Runnable {
	
	final TopicCommentsActivity.SendNewCommentAsyncTask task;
	
	ResetLoadingRunnable3(TopicCommentsActivity.SendNewCommentAsyncTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		ReverseEndlessListView.isLoading = false;
	}
}
