package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

/**
 * Loads the page of updates at the activity's pageOffset from the server and appends it to the
 * feed. Rows that loadData already showed from the cached copy of that page are replaced, so the
 * page is not shown twice.
 */
class HomePageUpdatesLoadTask extends AsyncTask<String, String, ArrayList<HomepageUpdatesActivity.HomePageUpdatesValuesModel>>
{
	final HomepageUpdatesActivity activity;

	HomePageUpdatesLoadTask(HomepageUpdatesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected ArrayList<HomepageUpdatesActivity.HomePageUpdatesValuesModel> doInBackground(String... params)
	{
		// loadHomePageUpdates catches its own failures and answers an empty list.
		return activity.loadHomePageUpdates(activity.pageOffset);
	}

	@Override
	protected void onPostExecute(ArrayList<HomepageUpdatesActivity.HomePageUpdatesValuesModel> list)
	{
		activity.previousLoadedCount = list.size();
		if (list.size() != 0 && activity.endlessAdapter != null)
		{
			// Rows from pageOffset on came from the cached copy of this page.
			for (int i = activity.endlessAdapter.getCount() - 1; i >= activity.pageOffset; i--)
			{
				activity.endlessAdapter.removeElementAtPosition(i);
			}
			if (list.size() < 10)
			{
				activity.progressBar.setVisibility(View.GONE);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				activity.endlessAdapter.addAll(list);
			}
			else
			{
				for (int i = 0; i < list.size(); i++)
				{
					activity.endlessAdapter.add(list.get(i));
				}
			}
			activity.endlessAdapter.notifyDataSetChanged();
			EndlessListView.isLoading = false;
		}
		else if (list.size() == 0)
		{
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
