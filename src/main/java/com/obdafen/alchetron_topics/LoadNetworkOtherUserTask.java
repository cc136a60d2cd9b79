/*
 * Loads a page of other users' network entries off the UI thread and appends it to the endless
 * list. loadNetworkOtherUsers chooses between the activity's own loader and a
 * CommonDataSearch.searchTopics query, and showNetworkOtherUsers appends the result to
 * endlessAdapter. The static EndlessListView.isLoading flag is cleared once rows are shown, or
 * when a load fails while offline.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class LoadNetworkOtherUserTask extends AsyncTask<String, Void, ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel>> {
    final NetworkOtherUserActivity activity;

    LoadNetworkOtherUserTask(NetworkOtherUserActivity activity) {
        this.activity = activity;
    }

    protected ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel> loadNetworkOtherUsers(String... commits) {

        try {
            // The activity loader runs while the last batch held at most 10 rows and the task is
            // not cancelled. The search branch is reached only when that test fails and
            // lastRightSideBatchSize is at most 10. If neither holds, an empty list is returned.
            if (activity.lastBatchSize <= 10 && !isCancelled())
                return activity.loadNetworkOtherUser(activity.pageOffset);
            else if (activity.lastRightSideBatchSize <= 10) {
                activity.rawRows = new ArrayList<String[]>();
                activity.cachedUsers = new ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel>();

                activity.rawRows = CommonDataSearch.searchTopics(activity.searchText, activity.loggedInUserId, activity.pageOffset);

                // Each search row must hold at least 13 values. Two separate models are built per
                // row: one goes to cachedUsers, which is returned as this page, and the other goes
                // to allUserItems, which keeps every row loaded so far.
                for (String[] values : activity.rawRows) {
                    activity.cachedUsers.add(new NetworkOtherUserActivity.NetworkOtherUserValuesModel(activity, values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7], values[8], values[9], values[10], values[11], values[12]));
                    activity.allUserItems.add(new NetworkOtherUserActivity.NetworkOtherUserValuesModel(activity, values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7], values[8], values[9], values[10], values[11], values[12]));
                }
                return activity.cachedUsers;
            }

        } catch (Exception e) {


            // Offline failures reset the loading flag and post the no-internet screen to the UI
            // thread, while online failures go to ACRA. Both return an empty list.
            if (!CommonDataSearch.isInternetAvailable(activity.context)) {
                EndlessListView.isLoading = false;
                activity.runOnUiThread(new NetworkOtherUserRetryRunnable(LoadNetworkOtherUserTask.this));
            } else {
                ACRA.getErrorReporter().handleException(e);
            }
        }
        return new ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel>();
    }

    @Override
    protected ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel> doInBackground(String... commits) {

        return loadNetworkOtherUsers(commits);
    }

    protected void showNetworkOtherUsers(ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel> users) {
        super.onPostExecute(users);
        // A batch of 1 to 9 rows hides the progress bar, and a batch of 10 or more keeps it. An
        // empty batch only hides the bar and leaves isLoading set.
        if ((users.size() != 0) && (activity.endlessAdapter != null)) {
            if (users.size() < 10)
                activity.loadingProgressBar.setVisibility(View.GONE);

            // addAll on the adapter exists only from Honeycomb on, so older releases add the rows
            // one by one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                activity.endlessAdapter.addAll(users);
            } else {
                int totalSize = users.size();
                for (int i = 0; i < totalSize; ++i)
                    activity.endlessAdapter.add(users.get(i));
            }
            activity.endlessAdapter.notifyDataSetChanged();
            EndlessListView.isLoading = false;
        } else if (users.size() == 0)
            activity.loadingProgressBar.setVisibility(View.GONE);

    }

    @Override
    protected void onPostExecute(ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel> commitsModel) {
        showNetworkOtherUsers(commitsModel);
    }

}
