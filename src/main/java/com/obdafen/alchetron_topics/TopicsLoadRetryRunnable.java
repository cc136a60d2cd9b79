package com.obdafen.alchetron_topics;

/**
 * Runnable that shows the topics no-internet screen after an offline load failure.
 */
class TopicsLoadRetryRunnable implements Runnable
{
	
	final TopicsLoadTask task;

	TopicsLoadRetryRunnable(TopicsLoadTask task)
	{
		
		this.task=task;
	}

	public void run() 
	{
		
		task.activity.noInternetScreenDisplay(task.activity.swipeRefresh, task.activity.noInternetText, task.activity.noInternetLayout);
	}

}
