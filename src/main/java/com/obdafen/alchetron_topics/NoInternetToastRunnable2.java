/*
 * Shows the fixed "No Internet Connection" toast on whatever thread runs it, typically the UI
 * thread.
 */
package com.obdafen.alchetron_topics;

class NoInternetToastRunnable2 implements Runnable {
	
	final TopicCommentsActivity activity;
	
	NoInternetToastRunnable2(TopicCommentsActivity activity) {
		this.activity = activity;
	}
	
	public void run(){
		CommonDataSearch.showToast(activity.context, "No Internet Connection");
	}
	
}
