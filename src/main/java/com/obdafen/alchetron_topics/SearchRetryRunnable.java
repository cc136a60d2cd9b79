/*
 * Restarts the search background load for the activity reached through the debounce task's
 * watcher.
 */
package com.obdafen.alchetron_topics;

import com.obdafen.grid.utilities.EndlessListView;

import org.acra.ACRA;

class SearchRetryRunnable implements Runnable
{
	final SearchDebounceTask parent;
	SearchRetryRunnable(SearchDebounceTask paramDebounceTask)
	{
		parent=paramDebounceTask;
	}
	public void run()
	{
		try
		{
			// The shared loading flag is cleared before the new task starts.
			EndlessListView.isLoading=false;
			// The new task replaces whatever is in the activity's backgroundTask field.
			parent.watcher.activity.backgroundTask=new CommonSearchActivity.CommonSearchBackGroundAsyncTask(parent.watcher.activity);
			parent.watcher.activity.backgroundTask.execute("");
		}
		catch(Exception e)
		{
			// If starting fails with no connection, the no-internet screen is posted to the main
			// thread; other errors are reported.
			if(!CommonDataSearch.isInternetAvailable(parent.watcher.activity.context))
			{
				parent.watcher.activity.runOnUiThread(new SearchRetryNoInternetRunnable(this));
			}
			else
			{
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}
}
