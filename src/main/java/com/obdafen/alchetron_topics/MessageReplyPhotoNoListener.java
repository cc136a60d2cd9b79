/*
 * Negative-button listener for the photo dialog that closes the adapter's options dialog, reached
 * through the photo click listener it was created with.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class MessageReplyPhotoNoListener implements DialogInterface.OnClickListener {
	final MessageReplyPhotoClickListener photoClickListener;

	MessageReplyPhotoNoListener(MessageReplyPhotoClickListener photoClickListener) {
		this.photoClickListener = photoClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		photoClickListener.adapter.optionsDialog.dismiss();
	}
}
