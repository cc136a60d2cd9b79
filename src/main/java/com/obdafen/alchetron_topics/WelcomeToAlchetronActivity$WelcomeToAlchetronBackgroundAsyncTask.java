package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Loads one page of users at activity.pageOffset and rebuilds the list adapter.
 */
public class WelcomeToAlchetronActivity$WelcomeToAlchetronBackgroundAsyncTask extends AsyncTask<String, String, String>
{
	ProgressBar progressBar;
	final WelcomeToAlchetronActivity activity;
	

	public	WelcomeToAlchetronActivity$WelcomeToAlchetronBackgroundAsyncTask(WelcomeToAlchetronActivity welcometoalchetronactivity)
	{
		activity = welcometoalchetronactivity;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		progressBar = (ProgressBar) activity.findViewById(2131361829);
		// During a pull-to-refresh the swipe layout shows its own indicator, so this bar stays
		// hidden.
		if (!activity.refreshingFromTop)
			progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected String doInBackground(String... params)
	{
		try
		{
			// Any failure leaves newValuesModels as it was, and onPostExecute still uses it.
			activity.newValuesModels = activity.loadAlchetronUsers(activity.pageOffset);
		} catch (Throwable t)
		{
			// load failures are ignored
		}
		return "";
	}

	@Override
	protected void onPostExecute(String result)
	{
		progressBar.setVisibility(View.GONE);
		if (activity.refreshingFromTop) {
			activity.swipeRefreshLayout.setRefreshing(false);
			((ProgressBar) activity.findViewById(2131362570)).setVisibility(View.GONE);
		}
		if (activity.newValuesModels.size() != 0) {
			
			// The label " " is not "search", so the adapter fills only request rows.
			activity.adapter = new WelcomeToAlchetronActivity$EndlessAdapter(activity,activity.context,activity.newValuesModels,2130903109," ");

			// Position and offset are saved before setListview so the scroll position survives the
			// adapter swap.
			int index = activity.endlessListView.getFirstVisiblePosition();
			View v = activity.endlessListView.getChildAt(0);
			int top = (v == null) ? 0 : v.getTop()- activity.endlessListView.getPaddingTop();

			activity.setListview();

			activity.endlessListView.setSelectionFromTop(index, top);
		}

	}
}
