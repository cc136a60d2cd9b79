package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

/**
 * Positive button of the confirm dialog that ConfirmDialogClickListener builds: does nothing, the
 * dialog closes by itself.
 */
class NoOpDialogListener implements DialogInterface.OnClickListener {
	final ConfirmDialogClickListener outer;

	NoOpDialogListener(ConfirmDialogClickListener confirmDialogClickListener) {
		this.outer = confirmDialogClickListener;
	}

	public void onClick(DialogInterface arg0, int arg1) {
	}
}
