/*
 * Background loader for the queries screen. doInBackground fetches one page, either the user's own
 * queries or a topic search on pendingValue, as query models. onPostExecute appends them to the
 * endless adapter on the UI thread. The task shares the activity's counters, page offset and
 * lists, and the static EndlessListView.isLoading flag, which is cleared when a page is applied or
 * when the connection is found to be down.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class QueriesLoadTask extends AsyncTask{
    final QueriesActivity activity;
    QueriesLoadTask(QueriesActivity queriesActivity) {
        activity = queriesActivity;
    }

    /**
     * Branch choice: own queries while loadedQueryCount is at most 10 and the task is not
     * cancelled; otherwise a topic search while loadedRightCount is at most 10; otherwise an empty
     * list. The params are not read here.
     */
    protected ArrayList<QueriesActivity.QueriesValueModel> loadQueries(String... params) {
        ArrayList<QueriesActivity.QueriesValueModel> afterPendingMovies = new ArrayList<>();
        try {
            if (activity.loadedQueryCount <= 10 && !isCancelled()) {
                return activity.loadQueriesCreated(activity.pageOffset);
            } else if(activity.loadedRightCount<=10) {
                activity.rawFaqsData = new ArrayList<>();
                activity.friendModels = new ArrayList<>();
                // Every search row needs at least 13 columns (0 to 12). A shorter row throws and
                // is handled by the catch below.
                activity.rawFaqsData = CommonDataSearch.searchTopics(activity.pendingValue, activity.userId, activity.pageOffset);
                for (String[] searchRow : activity.rawFaqsData) {
                    // Each row is added twice: to friendModels, which this page returns, and to
                    // displayedQueries, which accumulates across pages. The last two fields are
                    // empty strings.
                    activity.friendModels.add(activity.new QueriesValueModel(searchRow[0], searchRow[1], searchRow[2],
                            searchRow[3], searchRow[4], searchRow[5], searchRow[6], searchRow[7], searchRow[8],
                            searchRow[9], searchRow[10], searchRow[11], searchRow[12], "", ""));
                    activity.displayedQueries.add(activity.new QueriesValueModel(searchRow[0], searchRow[1], searchRow[2],
                            searchRow[3], searchRow[4], searchRow[5], searchRow[6], searchRow[7], searchRow[8],
                            searchRow[9], searchRow[10], searchRow[11], searchRow[12], "", ""));
                }
                return activity.friendModels;
            }
        } catch (Exception e) {
            // Without connectivity, the loading flag is cleared and a retry dialog is posted to
            // the UI thread. Other failures are sent to the ACRA reporter. Both paths return the
            // empty list.
            if (!CommonDataSearch.isInternetAvailable(activity.context)) {
                EndlessListView.isLoading = false;
                activity.runOnUiThread(new InternetDialogRunnable(this));
            } else {
                ACRA.getErrorReporter().handleException(e);
            }
        }
        return afterPendingMovies;
    }

    protected void showQueries(final ArrayList<QueriesActivity.QueriesValueModel> result) {
        super.onPostExecute(result);
        // A non-empty page is applied only when the adapter exists. Fewer than 10 results marks
        // the last page; for example, 7 results hide the progress bar and add 7 rows.
        if (result.size() != 0 && activity.endlessAdapter != null) {
            if (result.size() < 10) {
                activity.progressBar.setVisibility(View.GONE);
            }
            // addAll on ArrayAdapter exists from API 11. Older versions add rows one at a time.
            if (Build.VERSION.SDK_INT >= 11) {
                activity.endlessAdapter.addAll(result);
            } else {
                for (int i = 0; i < result.size(); i++) {
                    activity.endlessAdapter.add(result.get(i));
                }
            }
            activity.endlessAdapter.notifyDataSetChanged();
            EndlessListView.isLoading = false;
        } else if (result.size() == 0) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast needs the array given to execute to be a String[] at runtime, such as
        // execute(new String[0]).
        return loadQueries((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showQueries((ArrayList<QueriesActivity.QueriesValueModel>) result);
    }
}
