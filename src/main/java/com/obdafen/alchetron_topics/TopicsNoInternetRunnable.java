package com.obdafen.alchetron_topics;

/**
 * Runnable that shows the topics no-internet layout, including its swipe-refresh view.
 */
class TopicsNoInternetRunnable implements Runnable
{
	
	final TopicsActivity activity;
	
	TopicsNoInternetRunnable(TopicsActivity activity)
	{
		
		this.activity=activity;
	}

	public void run() 
	{
		
		activity.noInternetScreenDisplay(activity.swipeRefresh, activity.noInternetText, activity.noInternetLayout);
	}

}
