package com.obdafen.alchetron_topics;

class TopicFilesNoInternetRunnable implements Runnable
{
	
	final TopicFilesActivity activity;

	TopicFilesNoInternetRunnable(TopicFilesActivity activity)
	{
		
		this.activity=activity;
	}

	public void run() 
	{
		
		// Passes null where the topics screen passes its swipe-refresh view.
		activity.noInternetScreenDisplay(null, activity.noInternetMessageView, activity.noInternetLayout);
	}

}
