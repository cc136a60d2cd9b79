/*
 * Retry button for the files list. With a connection it starts a new PrivateCloudFilesLoadTask for
 * the adapter's activity; otherwise it queues the same dialog to be shown again.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

class RetryFilesClickListener implements DialogInterface.OnClickListener {

	final PrivateCloudFilesActivity.EndlessAdapter adapter;

	private final AlertDialog dialog;

	RetryFilesClickListener(
			final PrivateCloudFilesActivity.EndlessAdapter endlessadapter,
			AlertDialog dialog2) {

		super();

		adapter = endlessadapter;
		dialog = dialog2;

	}

	public void onClick(DialogInterface dialog1, int id) {

		if (CommonDataSearch.isInternetAvailable(adapter.activity.context)) {

			// The task gets an empty String array, so loadInBackground receives no search words.
			new PrivateCloudFilesLoadTask(adapter.activity).execute(new String[0]);

		} else {

			// The button closes the dialog after this, so it is shown again once that is done.
			new Handler().post(new Runnable() {
				public void run() {
					dialog.show();
				}
			});
		}

	}

}
