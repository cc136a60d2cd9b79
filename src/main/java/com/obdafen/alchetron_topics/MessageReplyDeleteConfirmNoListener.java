/*
 * Negative-button listener that closes the adapter's options dialog when No is chosen; it holds
 * the delete click listener only to reach that adapter.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class MessageReplyDeleteConfirmNoListener implements DialogInterface.OnClickListener {
	final MessageReplyDeleteClickListener deleteClickListener;

	MessageReplyDeleteConfirmNoListener(MessageReplyDeleteClickListener deleteClickListener) {
		this.deleteClickListener = deleteClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		deleteClickListener.adapter.optionsDialog.dismiss();
	}
}
