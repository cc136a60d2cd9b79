package com.obdafen.alchetron_topics;

/**
 * Runnable showing the same fixed toast text as TopicFilesNotAvailableToast.
 */
class TopicFilesNotAvailableMessage implements Runnable
{

	final TopicFilesActivity activity;

	TopicFilesNotAvailableMessage(TopicFilesActivity activity)
	{
		
		this.activity=activity;
	}

	public void run() 
	{
		
		CommonDataSearch.showToast(activity.context, "Topic not Available");
	}

}
