/*
 * Opens a themed yes/no dialog when its view is tapped. Yes does nothing beyond closing the new
 * dialog, while No passes the dialog given at construction to DismissDialogListener2.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {

	final HomepageUpdatesActivity.EndlessAdapter outer;
	private final AlertDialog build;

	ConfirmDialogClickListener(HomepageUpdatesActivity.EndlessAdapter arg1, AlertDialog arg2) {
		this.outer = arg1;
		this.build = arg2;
	}

	public void onClick(View arg0) {
		// The activity's context is wrapped in AlertDialogCustom, so this dialog uses the app's
		// dialog theme.
		AlertDialog.Builder no_volts_info_dialog = new AlertDialog.Builder(new ContextThemeWrapper(this.outer.activity.context,
				R.style.AlertDialogCustom));
		no_volts_info_dialog.setPositiveButton(R.string.yes, new NoOpDialogListener(this)).setNegativeButton(R.string.no,
				new DismissDialogListener2(this, this.build));
		no_volts_info_dialog.create().show();
	}
}
