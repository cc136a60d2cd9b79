/*
 * Negative-button listener for the delete-reply confirmation built by
 * MessageReplyDeleteClickListener; its onClick is empty, so choosing No just lets the alert dialog
 * dismiss itself.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class MessageReplyDeleteCancelListener implements DialogInterface.OnClickListener {
	final MessageReplyDeleteClickListener deleteClickListener;

	MessageReplyDeleteCancelListener(MessageReplyDeleteClickListener deleteClickListener) {
		this.deleteClickListener = deleteClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
