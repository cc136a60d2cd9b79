package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

class RetryDialogClickListener2 implements DialogInterface.OnClickListener {

	final PrivateCloudFilesActivity activity;

	private final AlertDialog dialog;

	RetryDialogClickListener2(
			final PrivateCloudFilesActivity privatecloudfilesactivity,
			AlertDialog dialog2) {

		super();

		activity = privatecloudfilesactivity;

		dialog = dialog2;

	}

	public void onClick(DialogInterface dialog1, int id) {

		if (!CommonDataSearch.isInternetAvailable(activity.context)) {

			// The button closes the dialog after this, so it is shown again once that is done.
			new Handler().post(new Runnable() {
				public void run() {
					dialog.show();
				}
			});
		}

	}

}
