/*
 * Dialog button handler for declining a comment deletion; its click adds nothing beyond the
 * dialog's own closing, and it keeps the comments adapter.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

import com.obdafen.alchetron_topics.UserPhotosCommentsActivity.EndlessAdapter;

class CancelDeleteCommentListener implements DialogInterface.OnClickListener {
	
	final EndlessAdapter adapter;
	
	CancelDeleteCommentListener(EndlessAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}   
}
