/*
 * Shows the missed-call layout, the country name and a Retry button, then either starts OTP entry
 * or shows a network message.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

class ShowOtpStartThread2 extends Thread {
	final MobileNumberVerificationForNewUsersActivity activity;

	ShowOtpStartThread2(MobileNumberVerificationForNewUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		activity.missedCallLayout.setVisibility(View.VISIBLE);
		activity.countryNameView.setVisibility(View.VISIBLE);
		activity.verifyButton.setText("Retry");

		// Only an attempt count of exactly one stops here with the network message. Any other
		// count, including zero, goes on to showOTPStart.
		if (activity.missedCallAttempts != 1) {
			activity.showOTPStart();
		} else {
			activity.progressBar.setVisibility(View.GONE);
			activity.statusView.setText("Please check your network");
		}

	}
}
