/*
 * Checks the call log after each call-state change for a number matching the expected verification
 * prefix. It reads up to three of the newest call-log numbers and compares characters 1 up to the
 * otp_start length of each with the same slice of otp_start. On a match it stores the full number
 * as enteredOtp and starts CognalysVerifyTask; without one it hides the progress bar and shows
 * Retry with the missed-call controls. Once the activity is finishing, the listener unregisters
 * itself and returns.
 */
package com.obdafen.alchetron_topics;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import org.acra.ACRA;

class MobileVerificationCallStateListener extends PhoneStateListener{
	final MobileVerificationCallListenerRunnable callRunnable;

	MobileVerificationCallStateListener(MobileVerificationCallListenerRunnable callRunnable) {
		this.callRunnable = callRunnable;
	}

	@Override
	public void onCallStateChanged(int state, String paramString) {
		try 
		{
			super.onCallStateChanged(state, paramString);
			if (this.callRunnable.receiver.activity.isFinishing()) {
				((TelephonyManager) this.callRunnable.receiver.activity.context.getSystemService("phone")).listen(this, LISTEN_NONE);
				return;
			}
			String str = "";
			String[] arrayOfString = { "number" };
			ContentResolver localContentResolver = this.callRunnable.receiver.activity.context.getContentResolver();
			// Sorting by date descending puts the newest calls first, so the count limit below
			// keeps the three most recent entries.
			Cursor localCursor = localContentResolver.query(
					CallLog.Calls.CONTENT_URI, 
					arrayOfString,null, null, 
					"date desc");

			// Example: otp_start "+1234" has length 5 and gives otpStart "1234"; a logged number
			// "+12345678" is cut to "1234" and matches.
			String otpStart = this.callRunnable.receiver.activity.verificationDetails.getOtp_start().substring(1,this.callRunnable.receiver.activity.verificationDetails.getOtp_start().length());
			int count = 0;

			while (localCursor.moveToNext() && count < 3)
			{
				count++;
				str = localCursor.getString(0);
				// Keeps characters 1 up to the otp_start length so the result lines up with
				// otpStart; a shorter number is skipped.
				if (str.length() < this.callRunnable.receiver.activity.verificationDetails.getOtp_start().length())
					continue;
				str = str.substring(1,this.callRunnable.receiver.activity.verificationDetails.getOtp_start().length());

				if (str.equals(otpStart)) 
				{
					this.callRunnable.receiver.activity.verifying = true;
					this.callRunnable.receiver.activity.enteredOtp = localCursor.getString(0);
					break;
				}
			}
			localCursor.close();

			// verifying is set here but never reset, so a true value from an earlier callback also
			// starts the verify task.
			if (this.callRunnable.receiver.activity.verifying) 
				new CognalysVerifyTask(this.callRunnable.receiver.activity).execute(new String[0]);
			else 
			{
				this.callRunnable.receiver.activity.progressBar.setVisibility(View.GONE);
				this.callRunnable.receiver.activity.submitButton.setText("Retry");
				this.callRunnable.receiver.activity.missedCallLayout.setVisibility(View.VISIBLE);
				this.callRunnable.receiver.activity.countryNameText.setVisibility(View.VISIBLE);
				return;
			}
		} catch (Exception ex) 
		{
			ACRA.getErrorReporter().handleException(ex);
		}
	}
}
