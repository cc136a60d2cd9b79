/*
 * Positive-button listener for the photo dialog that stores its photo click listener but takes no
 * action when clicked.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class MessageReplyPhotoYesListener implements DialogInterface.OnClickListener {
	final MessageReplyPhotoClickListener photoClickListener;

	MessageReplyPhotoYesListener(MessageReplyPhotoClickListener photoClickListener) {
		this.photoClickListener = photoClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
