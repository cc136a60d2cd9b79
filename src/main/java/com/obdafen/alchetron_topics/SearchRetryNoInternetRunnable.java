/*
 * Shows the search screen's no-internet display, reaching the activity through the retry runnable,
 * its debounce task and that task's watcher.
 */
package com.obdafen.alchetron_topics;

class SearchRetryNoInternetRunnable implements Runnable
{
	final SearchRetryRunnable parent;
	SearchRetryNoInternetRunnable(SearchRetryRunnable paramRetryRunnable)
	{
		parent=paramRetryRunnable;
	}
	public void run()
	{
		parent.parent.watcher.activity.noInternetScreenDisplay(parent.parent.watcher.activity.swipeRefreshLayout, parent.parent.watcher.activity.noInternetText, parent.parent.watcher.activity.noInternetLayout);
	}
}
