/*
 * Button listener that ignores the click, so the dialog's own automatic close is all that happens.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class ConfirmNoOpListener implements DialogInterface.OnClickListener {

	final DownloadClickListener outer;

	ConfirmNoOpListener(DownloadClickListener downloadClickListener) {
		this.outer = downloadClickListener;
	}

	public void onClick(DialogInterface arg0, int arg1) {

	}
}
