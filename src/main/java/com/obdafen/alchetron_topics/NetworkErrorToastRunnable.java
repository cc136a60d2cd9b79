package com.obdafen.alchetron_topics;

class NetworkErrorToastRunnable implements Runnable{
	final MobileNumberVerificationForNewUsersActivity activity;
	NetworkErrorToastRunnable(MobileNumberVerificationForNewUsersActivity act){
		this.activity=act;
	}
		

	@Override
	public void run() {
		CommonDataSearch.showToast(activity.context, RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
	}

}
