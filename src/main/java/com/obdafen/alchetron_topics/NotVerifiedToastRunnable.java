package com.obdafen.alchetron_topics;

class NotVerifiedToastRunnable implements Runnable{
	final MobileNumberVerificationByDialToVerify activity;
	
	NotVerifiedToastRunnable(MobileNumberVerificationByDialToVerify act){
		this.activity=act;
	}
	
	@Override
	public void run() {
		CommonDataSearch.showToast(activity.context, "Your mobile number is not verified");
	}
}
