package com.obdafen.alchetron_topics;

import android.text.Html;

class InvalidNumberErrorNewUserRunnable implements Runnable {
	final MobileNumberVerificationForNewUsersActivity activity;
	
	InvalidNumberErrorNewUserRunnable(MobileNumberVerificationForNewUsersActivity act){
		this.activity=act;
	}

	@Override
	public void run() {
		activity.verifyCodeInput.setError(Html.fromHtml("<font color=grey>Please enter correct number</font>"));
	}

}
