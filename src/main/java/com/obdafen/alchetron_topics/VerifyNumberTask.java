/*
 * Runs verifyNumberFromCognalys in the background with the mobile number field's text, reporting
 * any Throwable to ACRA and always returning null.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;

import org.acra.ACRA;

class VerifyNumberTask extends
		AsyncTask<String, String, String> {

	final MobileNumberVerificationForNewUsersActivity activity;

	VerifyNumberTask(MobileNumberVerificationForNewUsersActivity mobileNumberVerificationForNewUsersActivity) {
		this.activity = mobileNumberVerificationForNewUsersActivity;
	}

	@Override
	protected String doInBackground(String... params) {

		try {
			activity.verifyNumberFromCognalys(activity.mobileNumberInput
					.getText().toString());
		} catch (Throwable e) {

			ACRA.getErrorReporter().handleException(e);
		}

		return null;

	}

	@Override
	protected void onProgressUpdate(String... values) {
		// Each progress publish shows the activity's progress dialog; AsyncTask runs this on the
		// UI thread.
		activity.progressDialog.show();
	}
}
