/*
 * Action of the pager's Remove dialog: removes the entry at the position captured when the dialog
 * opened, then closes the dialog.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.view.View;

class RemoveConfirmClickListener implements View.OnClickListener {
	final PrivateCloudPagerAdapter adapter;
	private final AlertDialog dialog;
	private final int position;

	RemoveConfirmClickListener(
			PrivateCloudPagerAdapter adapter, int position, AlertDialog dialog) {
		this.adapter = adapter;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The position was fixed when the dialog was created and is not re-read from the pager.
		this.adapter.removeImage(position);
		this.dialog.dismiss();
	}
}
