/*
 * Shows a toast with the INTERNET_CONNECTION_MSG setting in the verification activity's context.
 * As a Runnable, it can be posted to the UI thread.
 */
package com.obdafen.alchetron_topics;

class InternetConnectionToastRunnable implements Runnable {
	final MobileNumberVerificationForNewUsersActivity activity;

	InternetConnectionToastRunnable(MobileNumberVerificationForNewUsersActivity mobileNumberVerificationForNewUsersActivity) {
		this.activity = mobileNumberVerificationForNewUsersActivity;
	}

	@Override
	public void run() {
		CommonDataSearch.showToast(activity.context,
				RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
	}
}
