/*
 * Runnable that shows a fixed "No Internet Connection" toast on the comments screen, in a form
 * that can be posted to a thread.
 */
package com.obdafen.alchetron_topics;

class NoInternetToastRunnable3 implements Runnable {
	
	final UserPhotosCommentsActivity activity;
	
	NoInternetToastRunnable3(UserPhotosCommentsActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		CommonDataSearch.showToast(activity.context, "No Internet Connection");
	}
}
