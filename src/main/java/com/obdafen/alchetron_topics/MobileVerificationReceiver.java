/*
 * Reacts to a broadcast during mobile verification. It shows the verifying status and progress
 * bar, hides the missed-call controls and country name, and removes any pending resendThread
 * callback from the activity's handler. After a 5-second delay it runs
 * MobileVerificationCallListenerRunnable to start watching call state.
 */
package com.obdafen.alchetron_topics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import org.acra.ACRA;

class MobileVerificationReceiver extends BroadcastReceiver {
	final MobileNumberVerificationActivity activity;

	MobileVerificationReceiver(MobileNumberVerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		try
		{
			activity.statusText.setText("Verifying your mobile number");
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.missedCallLayout.setVisibility(View.GONE);
			activity.countryNameText.setVisibility(View.GONE);

			try 
			{
				if (this.activity.handler != null)
					this.activity.handler.removeCallbacks(this.activity.resendThread);				
			} 
			catch (Exception e)
			{
				ACRA.getErrorReporter().handleException(e);
			}

			// A Handler built without arguments posts to the looper of the thread running
			// onReceive, so the delayed runnable runs on that same thread.
			Handler handler = new Handler();
			Runnable callRunnable = new MobileVerificationCallListenerRunnable(this);
			handler.postDelayed(callRunnable, 5000L);
		} 
		catch (Throwable e) 
		{

		}
	}
}
