/*
 * Sets the comment list's scroll mode from hasMoreItems. With no more items it turns off bottom
 * stacking and transcript scrolling; otherwise it pins the list to the bottom.
 */
package com.obdafen.alchetron_topics;

import android.widget.ListView;

class ScrollToBottomRunnable5 implements Runnable {
	
	final TopicCommentsActivity activity;
	
	ScrollToBottomRunnable5(TopicCommentsActivity activity) {
		this.activity = activity;
	}
	
	public void run(){
		if(!activity.hasMoreItems()){
			activity.commentsListView.setStackFromBottom(false);
			activity.commentsListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		}
		else{
			activity.commentsListView.setStackFromBottom(true);
			activity.commentsListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			// The refresh makes the list apply the new mode and scroll to the newest comment.
			activity.commentsAdapter.notifyDataSetChanged();
		}
	}
	
}
