/*
 * Background task that fetches a batch of topic models off the UI thread and appends them to the
 * welcome activity's adapter. doInBackground delegates to fetchTopics, which either loads users at
 * the page offset or runs a topic search. onPostExecute delegates to displayTopics, which trims
 * and then extends the adapter. The paging state is kept on the activity.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.alchetron_topics.WelcomeToAlchetronActivity.welcomeToAlchetronValuesModel;
import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class LoadTopicsTask extends AsyncTask<String, Void, ArrayList<welcomeToAlchetronValuesModel>> {
	final WelcomeToAlchetronActivity activity;

	LoadTopicsTask(final WelcomeToAlchetronActivity activity) {
		this.activity = activity;
	}

	protected ArrayList<welcomeToAlchetronValuesModel> fetchTopics(String... params) {
		try {
			// Users load while ten or fewer items are loaded; after that a search runs only with
			// non-empty search text and a last batch of at most ten, and otherwise nothing is
			// fetched.
			if (activity.loadedCount <= 10 && !isCancelled()) {
				return activity.loadAlchetronUsers(activity.pageOffset);
			} else if (activity.lastBatchSize <= 10 && activity.searchText.length() != 0) {
				activity.rawRecords = new ArrayList<>();
				activity.allValuesModels = new ArrayList<>();
				activity.rawRecords = CommonDataSearch.searchTopics(activity.searchText, activity.userId, activity.pageOffset);

				// Each record needs at least thirteen fields, which build one model for the
				// returned batch and a separate one for the loaded list.
				for (final String[] eachRecord : activity.rawRecords) {
					activity.allValuesModels.add(new welcomeToAlchetronValuesModel(activity, eachRecord[0], eachRecord[1], eachRecord[2], eachRecord[3], eachRecord[4], eachRecord[5], eachRecord[6], eachRecord[7], eachRecord[8], eachRecord[9], eachRecord[10],eachRecord[11],eachRecord[12]));
					activity.loadedValuesModels.add(new welcomeToAlchetronValuesModel(activity, eachRecord[0], eachRecord[1], eachRecord[2], eachRecord[3], eachRecord[4], eachRecord[5], eachRecord[6], eachRecord[7], eachRecord[8], eachRecord[9], eachRecord[10],eachRecord[11],eachRecord[12]));
				}
				return activity.allValuesModels;
			} else {
				return new ArrayList<>();
			}
		} catch (Exception exception) {
			// On failure the no-internet screen is posted to the UI thread when offline, otherwise
			// the exception is reported; either way an empty batch is returned.
			if(!CommonDataSearch.isInternetAvailable(activity.context))
                {
                    activity.runOnUiThread(new NoInternetRetryRunnable3(this));
                }
			else
			{
				ACRA.getErrorReporter().handleException(exception);
			}
		}

		return new ArrayList<>();
	}

	protected void displayTopics(ArrayList<welcomeToAlchetronValuesModel> valuesModels) {
		super.onPostExecute(valuesModels);

		if (valuesModels.size() != 0 && activity.adapter != null) {
			if (activity.hasMoreData) {
				if (activity.pageOffset == Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))) {
					activity.hasMoreData = false;
				}
				// Items from pageOffset to the end are dropped before appending: 25 items with
				// offset 20 lose indices 24 down to 20, leaving 20.
				for (int index = activity.adapter.getCount() - 1; index >= activity.pageOffset; index--) {
					activity.adapter.removeElementAtPosition(index);
				}
				activity.adapter.notifyDataSetChanged();
			}

			// A batch of fewer than ten items hides the progress view.
			if (valuesModels.size() < 10) {
				activity.loadingProgress.setVisibility(View.GONE);
			}

			if (Build.VERSION.SDK_INT >= 11) {
				activity.adapter.addAll(valuesModels);
			} else {
				for (int i = 0; i < valuesModels.size(); i++) {
					activity.adapter.add(valuesModels.get(i));
				}
			}
			activity.adapter.notifyDataSetChanged();
			EndlessListView.isLoading = false;
		} else {
			// An empty batch also hides the progress view, while a non-empty batch with no adapter
			// changes nothing.
			if (valuesModels.size() == 0) {
				activity.loadingProgress.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected ArrayList<welcomeToAlchetronValuesModel> doInBackground(String... params) {
		return fetchTopics(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		cancel(true);
	}

	@Override
	protected void onPostExecute(ArrayList<welcomeToAlchetronValuesModel> result) {
		displayTopics(result);
	}
}
