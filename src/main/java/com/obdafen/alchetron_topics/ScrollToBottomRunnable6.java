/*
 * Runs after a comment is sent. If the last load returned exactly 10 comments, or the activity
 * reports more comments to load, the comments list stacks from the bottom and keeps scrolling to
 * new rows. Otherwise the list settings are left unchanged.
 */
package com.obdafen.alchetron_topics;

import android.widget.ListView;

import com.obdafen.alchetron_topics.UserPhotosCommentsActivity.SendNewCommentAsyncTask;

class ScrollToBottomRunnable6 implements Runnable {
	
	final SendNewCommentAsyncTask task;
	
	ScrollToBottomRunnable6(SendNewCommentAsyncTask task){
		this.task = task;
	}
	
	@Override
	public void run() {
		if(task.activity.lastLoadCount == 10){
            task.activity.commentsList.setStackFromBottom(true);
            task.activity.commentsList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		}else{
			if(task.activity.hasMoreComments()) {
	            task.activity.commentsList.setStackFromBottom(true);
	            task.activity.commentsList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			}
		}
	}
}
