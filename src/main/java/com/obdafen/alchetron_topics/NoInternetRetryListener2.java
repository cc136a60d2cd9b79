package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * Retry button of the no-connection dialog.
 */
class NoInternetRetryListener2 implements DialogInterface.OnClickListener {
	final UserPhotoOtherUserActivity activity;
	private final AlertDialog dialog;
	
		NoInternetRetryListener2(UserPhotoOtherUserActivity activity, AlertDialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
			// Still offline: the stored dialog is shown again once the button has closed it. When
			// online, nothing more happens here.
			if(!CommonDataSearch.isInternetAvailable(activity.context))
				new Handler().post(new Runnable() {
					public void run() {
						NoInternetRetryListener2.this.dialog.show();
					}
				});
		}
	}
