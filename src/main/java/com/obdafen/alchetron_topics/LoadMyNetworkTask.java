/*
 * Loads one page of the user's network in the background and appends it to the activity's friends
 * adapter. doInBackground picks its source from the activity's page sizes: either
 * loadMyNetworkUsers, or a topic search whose rows are turned into models. After a failure it
 * returns an empty list, having either shown the no-internet screen or reported the error to ACRA.
 * onPostExecute trims rows at or past the offset, appends the result and then clears the
 * EndlessListView loading flag.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class LoadMyNetworkTask extends AsyncTask<String, String, ArrayList<MyNetworkActivity.myNetworkValuesModel>> {

	final MyNetworkActivity activity;

	LoadMyNetworkTask(MyNetworkActivity myNetworkActivity) {
		this.activity = myNetworkActivity;
	}

	@Override
	protected ArrayList<MyNetworkActivity.myNetworkValuesModel> doInBackground(String... params) {

		try {

			// When the last page held ten or fewer rows and the task is not cancelled, the list is
			// loaded from the current offset.
			if (activity.lastPageSize <= 10 && !isCancelled()) {
				return activity.loadMyNetworkUsers(activity.offset);
			}
			// Each search row needs at least 13 columns (indices 0 to 12). A model is built twice
			// so that cachedValues and allValues get separate objects.
			if (activity.previousPageSize <= 10) {
				activity.rawRows = new ArrayList<String[]>();
				activity.cachedValues = new ArrayList<MyNetworkActivity.myNetworkValuesModel>();
				activity.rawRows = CommonDataSearch.searchTopics(activity.searchQuery, activity.userId, activity.offset);
				for (String[] row : activity.rawRows) {
					activity.cachedValues.add(new MyNetworkActivity.myNetworkValuesModel(activity, row[0], row[1], row[2],
							row[3], row[4], row[5], row[6], row[7], row[8], row[9], row[10], row[11], row[12]));
					activity.allValues.add(new MyNetworkActivity.myNetworkValuesModel(activity, row[0], row[1], row[2], row[3], row[4],
							row[5], row[6], row[7], row[8], row[9], row[10], row[11], row[12]));
				}
				return activity.cachedValues;
			}

		} catch (Exception e) {
			// With no connection, the no-internet screen is shown on the UI thread. Any other
			// failure goes to ACRA.
			if (!CommonDataSearch.isInternetAvailable(activity.context)) {

				activity.runOnUiThread(new LoadMyNetworkNoInternetRunnable(this));

			} else
				ACRA.getErrorReporter().handleException(e);
		}
		// Reached when neither branch applies or after an exception, so both of these cases yield
		// an empty list.
		return new ArrayList<>();
	}


	@Override
	protected void onCancelled() {
		super.onCancelled();
		this.cancel(true);
	}

	@Override
	protected void onPostExecute(
			final ArrayList<MyNetworkActivity.myNetworkValuesModel> result) {

		super.onPostExecute(result);
		// An empty result only hides the progress bar. A non-empty result is dropped when there is
		// no adapter yet.
		if (result.size() == 0 || activity.friendsAdapter == null) {

			if (result.size() == 0) {
				activity.progressBar.setVisibility(View.GONE);
			} else
				return;

		} else {
			if (activity.hasMoreRecords) {
				// With DATA_RECORD_LIMIT at 50, an offset of 50 turns hasMoreRecords off, so this
				// trimming stops running on later pages.
				if (activity.offset == Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))) {
					activity.hasMoreRecords = false;
				}
				// Removes rows from the end down to the offset. With 25 rows and an offset of 20,
				// rows 24 to 20 are removed before the new page is added.
				for (int index = activity.friendsAdapter.getCount() - 1; index >= activity.offset; index--)
					activity.friendsAdapter.removeElementAtPosition(index);
				activity.friendsAdapter.notifyDataSetChanged();
			}

			// A page of fewer than ten rows hides the progress bar.
			if (result.size() < 10)
				activity.progressBar.setVisibility(View.GONE);


			// Check which version used
			if (Build.VERSION.SDK_INT >= 11) {
				activity.friendsAdapter.addAll(result);
			} else {
				for (int index = 0; index < result.size(); index++) {
					activity.friendsAdapter.add(result.get(index));
				}
			}
			activity.friendsAdapter.notifyDataSetChanged();

			// The static loading flag is reset only on this non-empty path; the empty-result path
			// leaves it as it was.
			EndlessListView.isLoading = false;
		}
	}
}
