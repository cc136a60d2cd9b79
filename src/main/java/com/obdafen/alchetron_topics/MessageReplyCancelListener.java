/*
 * Dialog button listener for the reply screen whose onClick does nothing, so pressing the button
 * only lets the dialog close.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class MessageReplyCancelListener implements DialogInterface.OnClickListener {
	final MessageReplyActivity activity;

	MessageReplyCancelListener(MessageReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
