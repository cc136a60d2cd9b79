/*
 * Background loader for the rank screen. doInBackground runs a topic search on searchQuery for the
 * current page, and onPostExecute appends the results to the endless adapter. Results go to
 * pendingRanks for this page and to allRanks across pages. A no-internet failure switches the
 * activity to its no-internet screen.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class RankLoadTask extends AsyncTask {
    final RankActivity activity;
    RankLoadTask(RankActivity rankActivity) {
        activity = rankActivity;

    }

    /**
     * The search runs only when lastLoadCount is at most 10 and searchQuery is non-empty;
     * otherwise an empty list is returned. searchQuery must be non-null.
     */
    protected ArrayList<RankActivity.RankValuesModel> loadRanks(String... params) {
        ArrayList<RankActivity.RankValuesModel> afterPendingRanks = new ArrayList<>();
        try {
            if (activity.lastLoadCount <= 10 && activity.searchQuery.length() != 0) {
                activity.rankRows = new ArrayList<>();
                activity.pendingRanks = new ArrayList<>();
                // Every row needs at least 13 columns (0 to 12). A shorter row throws and is
                // handled by the catch below.
                activity.rankRows = CommonDataSearch.searchTopics(activity.searchQuery, activity.userId, activity.pageOffset);
                for (String[] searchRow : activity.rankRows) {
                    activity.pendingRanks.add(activity.new RankValuesModel(searchRow[0], searchRow[1], searchRow[2],
                            searchRow[3], searchRow[4], searchRow[5], searchRow[6], searchRow[7], searchRow[8],
                            searchRow[9], searchRow[10], searchRow[11], searchRow[12]));
                    activity.allRanks.add(activity.new RankValuesModel(searchRow[0], searchRow[1], searchRow[2],
                            searchRow[3], searchRow[4], searchRow[5], searchRow[6], searchRow[7], searchRow[8],
                            searchRow[9], searchRow[10], searchRow[11], searchRow[12]));

                }
                return activity.pendingRanks;
            }
        } catch (Exception e) {
            // Without connectivity, the no-internet screen is posted to the UI thread; other
            // failures go to ACRA. Unlike the queries loader, EndlessListView.isLoading is not
            // cleared here.
            if (!CommonDataSearch.isInternetAvailable(activity.context)) {
                activity.runOnUiThread(new RankNoInternetRunnable(this));
            } else {
                ACRA.getErrorReporter().handleException(e);
            }
        }
        return afterPendingRanks;
    }

    protected void showRanks(final ArrayList<RankActivity.RankValuesModel> result) {
        super.onPostExecute(result);
        // Fewer than 10 results marks the last page and hides the loading bar. For example, 4
        // results hide it and append 4 rows.
        if(result.size()!=0 && activity.endlessAdapter!=null){
            if (result.size() < 10 && activity.endlessAdapter != null) {
                activity.loadingProgressBar.setVisibility(View.GONE);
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
        }else if(result.size()==0){
            activity.loadingProgressBar.setVisibility(View.GONE);
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast needs the array given to execute to be a String[] at runtime.
        return loadRanks((String[]) params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        cancel(true);
    }

    @Override
    protected void onPostExecute(Object result) {
        showRanks((ArrayList<RankActivity.RankValuesModel>) result);
    }
}
