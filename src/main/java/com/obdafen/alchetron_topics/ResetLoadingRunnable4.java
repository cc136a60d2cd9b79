/*
 * Clears the reverse endless list's shared static loading flag, letting the list load again; it is
 * built from the send-comment task.
 */
package com.obdafen.alchetron_topics;

import com.obdafen.alchetron_topics.UserPhotosCommentsActivity.SendNewCommentAsyncTask;
import com.obdafen.grid.utilities.ReverseEndlessListView;

class ResetLoadingRunnable4 implements Runnable {
	
	final SendNewCommentAsyncTask task;
	
	ResetLoadingRunnable4(SendNewCommentAsyncTask task){
		this.task = task;
	}
	
	@Override
	public void run() {
		ReverseEndlessListView.isLoading = false;
	}
}
