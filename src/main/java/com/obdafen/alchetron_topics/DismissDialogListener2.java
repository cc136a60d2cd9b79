package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Negative button of the confirm dialog that ConfirmDialogClickListener builds: dismisses the
 * dialog given at construction, which need not be the one whose button was clicked.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final ConfirmDialogClickListener outer;
	private final AlertDialog build;

	DismissDialogListener2(ConfirmDialogClickListener confirmDialogClickListener, AlertDialog arg1) {
		this.outer = confirmDialogClickListener;
		this.build = arg1;
	}

	public void onClick(DialogInterface arg0, int arg1) {
		build.dismiss();
	}
}
