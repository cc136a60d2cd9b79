/*
 * Switches the reply list to stack from the bottom and always scroll to new rows, either when the
 * last batch held exactly 10 rows or when the activity reports more to load; otherwise the list
 * mode is left unchanged.
 */
package com.obdafen.alchetron_topics;

import android.widget.ListView;

class MessageReplyScrollToBottomRunnable implements Runnable {
	final MessageReplyActivity.SendNewMessageAsyncTask task;

	MessageReplyScrollToBottomRunnable(MessageReplyActivity.SendNewMessageAsyncTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if(task.activity.lastBatchSize == 10) 
		{
			task.activity.messageListView.setStackFromBottom(true);
			task.activity.messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
		else if(task.activity.hasMoreToLoad())
		{
			task.activity.messageListView.setStackFromBottom(true);
			task.activity.messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		}		
	}
}
