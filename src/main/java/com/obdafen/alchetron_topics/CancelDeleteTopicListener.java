/*
 * Handles the cancel button of the topic-delete confirmation dialog. It stores the activity and
 * does nothing on click.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class CancelDeleteTopicListener implements DialogInterface.OnClickListener {
    
	final TopicFilesActivity activity;
	
	CancelDeleteTopicListener(TopicFilesActivity activity){
		this.activity = activity;
	}
	
	/**
	 * The empty body leaves the topic and the activity unchanged.
	 */
	public void onClick(DialogInterface dialog,int which){ }
}
