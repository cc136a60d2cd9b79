/*
 * Positive-button listener that keeps a reference to its delete click listener but takes no action
 * when clicked, so the dialog simply closes.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class MessageReplyDeleteConfirmYesListener implements DialogInterface.OnClickListener {
	final MessageReplyDeleteClickListener deleteClickListener;

	MessageReplyDeleteConfirmYesListener(MessageReplyDeleteClickListener deleteClickListener) {
		this.deleteClickListener = deleteClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
