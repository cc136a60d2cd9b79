/*
 * Sets the comment list's scroll mode after a comment is sent. If the last load returned exactly
 * 10 comments, or the activity reports more items, it pins the list to the bottom with
 * always-scroll transcript mode.
 */
package com.obdafen.alchetron_topics;

import android.widget.ListView;

class ScrollAfterSendRunnable implements Runnable {
	
	final TopicCommentsActivity.SendNewCommentAsyncTask task;
	
	ScrollAfterSendRunnable(TopicCommentsActivity.SendNewCommentAsyncTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		// When neither condition holds, the list keeps its current stacking and transcript mode.
		if(TopicCommentsActivity.lastLoadCount == 10){
			task.activity.commentsListView.setStackFromBottom(true);
			task.activity.commentsListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		}
		else if(task.activity.hasMoreItems()){
			task.activity.commentsListView.setStackFromBottom(true);
			task.activity.commentsListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		}
	}
}
