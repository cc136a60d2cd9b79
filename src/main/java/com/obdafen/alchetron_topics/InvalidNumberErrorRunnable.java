package com.obdafen.alchetron_topics;

import android.text.Html;

class InvalidNumberErrorRunnable implements Runnable {
   final MobileNumberVerificationActivity activity;
   InvalidNumberErrorRunnable(MobileNumberVerificationActivity act){
	   
	   this.activity=act;
   }
	@Override
	public void run() {
		activity.otpEdit.setError(Html.fromHtml("<font color=grey>Please enter correct number</font>"));
	}

}
