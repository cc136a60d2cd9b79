/*
 * Sets whether the comments list sticks to its end, based on whether the activity reports more
 * comments to load.
 */
package com.obdafen.alchetron_topics;

import android.widget.ListView;

class CommentsScrollRunnable implements Runnable {
	
	final UserPhotosCommentsActivity activity;
	
	CommentsScrollRunnable(UserPhotosCommentsActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
        // With nothing more to load, the list lays out from the top and stops auto-scrolling;
        // otherwise it stacks from the bottom, follows new rows, and is refreshed so the change
        // takes effect.
        if(!activity.hasMoreComments()){
            activity.commentsList.setStackFromBottom(false);
            activity.commentsList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        }else{
            activity.commentsList.setStackFromBottom(true);
            activity.commentsList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            activity.commentsAdapter.notifyDataSetChanged();
        }            
	}
}
