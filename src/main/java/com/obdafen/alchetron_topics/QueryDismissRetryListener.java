package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

class QueryDismissRetryListener implements DialogInterface.OnClickListener {

	final QueriesActivity activity;

	private final AlertDialog dialog;

	QueryDismissRetryListener(final QueriesActivity queriesactivity,
			AlertDialog dialog2) {

		super();

		activity = queriesactivity;
		dialog = dialog2;

	}

	public void onClick(DialogInterface dialog1, int id) {

		if (!(CommonDataSearch.isInternetAvailable(activity.context))) {

			// The button closes the dialog after this, so it is shown again once that is done.
			new Handler().post(new Runnable() {
				public void run() {
					dialog.show();
				}
			});
		}

	}

}
