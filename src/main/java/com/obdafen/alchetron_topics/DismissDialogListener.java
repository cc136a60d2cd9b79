/*
 * Negative-button listener that dismisses the dialog given at construction, which is not
 * necessarily the dialog whose button was pressed.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final DownloadClickListener outer;
	private final AlertDialog build;

	DismissDialogListener(DownloadClickListener downloadClickListener, AlertDialog arg1) {
		this.outer = downloadClickListener;
		this.build = arg1;
	}

	public void onClick(DialogInterface arg0, int arg1) {
		build.dismiss();
	}
}
