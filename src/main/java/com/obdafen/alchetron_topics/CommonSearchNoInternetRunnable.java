/*
 * When run, shows the search screen's no-internet display, passing the activity's swipe-refresh
 * layout, message text and no-internet layout.
 */
package com.obdafen.alchetron_topics;

class CommonSearchNoInternetRunnable implements Runnable
{
	final CommonSearchActivity activity;
	CommonSearchNoInternetRunnable(CommonSearchActivity baseClass)
	{
		activity=baseClass;
	}
	public void run()
	{
		activity.noInternetScreenDisplay(activity.swipeRefreshLayout,activity.noInternetText,activity.noInternetLayout);
	}
}
