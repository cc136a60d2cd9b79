/*
 * Shows the fixed "No Internet Connection" toast; LoadCommentsTask posts it to the UI thread when
 * an offline load fails.
 */
package com.obdafen.alchetron_topics;

class LoadCommentsNoInternetRunnable implements Runnable {
	
	final LoadCommentsTask loadTask;
	
	LoadCommentsNoInternetRunnable(LoadCommentsTask loadTask) {
		this.loadTask = loadTask;
	}
	
	public void run(){
		CommonDataSearch.showToast(loadTask.activity.context, "No Internet Connection");
	}
	
}
