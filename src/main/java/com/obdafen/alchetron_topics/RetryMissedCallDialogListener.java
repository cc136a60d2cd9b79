/*
 * Handles the retry button of the missed-call verification dialog, either retrying the missed call
 * or falling back to registration.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;
import android.text.Html;
import android.view.View;

import org.acra.ACRA;

class RetryMissedCallDialogListener implements DialogInterface.OnClickListener {
	final MobileNumberVerificationForNewUsersActivity activity;
	
	RetryMissedCallDialogListener(MobileNumberVerificationForNewUsersActivity mobileNumberVerificationForNewUsersActivity) {
		this.activity = mobileNumberVerificationForNewUsersActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// From the second attempt on, the missed call is not retried: the status becomes "N"
			// and the user is registered through registerNewUserCallService.
			if (activity.missedCallAttempts >= 2) {

				activity.verificationStatus = "N";
				activity.registerNewUserCallService();
			} else {
				activity.progressBar.setVisibility(View.VISIBLE);
				// If the missed-call request throws, the number field gets an error, the progress
				// bar is hidden and the button offers Retry again.
				try {
					activity.giveMissedCallThroughRest();
				} catch (Exception e) {
					ACRA.getErrorReporter().handleException(e);
					activity.mobileNumberInput.setError(Html
							.fromHtml("<font color=grey>Please check this number</font>"));
					activity.progressBar.setVisibility(View.GONE);
					activity.statusView.setText("Verify your mobile number");
					activity.verifyButton.setText("Retry");
				}
			}
		} catch (Exception e2) {
			ACRA.getErrorReporter().handleException(e2);
		}
	}
}
