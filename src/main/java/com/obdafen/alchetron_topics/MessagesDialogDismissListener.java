/*
 * Dialog button listener that dismisses the alertDialog held by the outer object of its
 * DeleteTopicClickListener, rather than the dialog passed to onClick.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class MessagesDialogDismissListener implements DialogInterface.OnClickListener {
	final DeleteTopicClickListener dialog;

	MessagesDialogDismissListener(DeleteTopicClickListener dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int paramInt) {
		this.dialog.outer.alertDialog.dismiss();
	}
}
