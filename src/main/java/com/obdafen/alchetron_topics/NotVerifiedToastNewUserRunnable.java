package com.obdafen.alchetron_topics;

class NotVerifiedToastNewUserRunnable implements Runnable{
	final MobileNumberVerificationForNewUsersActivity activity;
	NotVerifiedToastNewUserRunnable(MobileNumberVerificationForNewUsersActivity act){
		this.activity=act;
	}
	@Override
	public void run() {
		CommonDataSearch.showToast(activity.context, "Your mobile number is not verified");
	}

}
