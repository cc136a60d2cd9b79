package com.obdafen.alchetron_topics;

/**
 * Runnable that shows a fixed "Topic not Available" toast on the activity's context.
 */
class TopicFilesNotAvailableToast implements Runnable
{
	
	final TopicFilesActivity activity;

	TopicFilesNotAvailableToast(TopicFilesActivity activity)
	{
		
		this.activity=activity;
	}

	public void run() 
	{
		
		CommonDataSearch.showToast(activity.context, "Topic not Available");
	}

}
