/*
 * Runs on the main thread to show the admin topics no-internet display, passing the activity's
 * swipe-refresh layout, message text and retry layout.
 */
package com.obdafen.alchetron_topics;

class AdminTopicsNoInternetRunnable implements Runnable
{
	final AdminTopicsActivity activity;
	AdminTopicsNoInternetRunnable(AdminTopicsActivity paramBaseClass)
	{
		activity=paramBaseClass;
	}
	public void run()
	{
		activity.noInternetScreenDisplay(activity.swipeRefreshLayout,activity.noInternetText,activity.retryLayout);
	}
}
