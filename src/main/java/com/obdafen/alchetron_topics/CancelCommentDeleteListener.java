/*
 * Handles a button on the comment-delete confirmation dialog. It keeps the adapter reference, but
 * clicking changes nothing.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class CancelCommentDeleteListener implements DialogInterface.OnClickListener { 
	
	final TopicCommentsActivity.EndlessAdapter adapter;
	
	CancelCommentDeleteListener(TopicCommentsActivity.EndlessAdapter adapter) {
		this.adapter = adapter;
	}		
  /**
   * The body is empty, so this click touches no adapter or activity state.
   */
  public void onClick(DialogInterface dialog, int which) {
    
  }
}
