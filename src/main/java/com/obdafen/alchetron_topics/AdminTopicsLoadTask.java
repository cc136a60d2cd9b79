/*
 * Loads one page of admin topic rows off the UI thread and appends them to the activity's adapter
 * once done. While the activity's static lastPageSize is at most 10, renderAllTopics supplies the
 * page at the current recordOffset. Otherwise, if the static loadedCount is at most 10, a topic
 * search using searchQuery and userId supplies it. Any failure yields an empty list: the exception
 * goes to ACRA when a connection exists, and otherwise a no-internet screen is posted to the UI
 * thread.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class AdminTopicsLoadTask extends AsyncTask<String, String, ArrayList<AdminTopicsActivity.ValuesModelTopics>> {
    final AdminTopicsActivity activity;

    AdminTopicsLoadTask(AdminTopicsActivity adminTopicsActivity) {
        activity = adminTopicsActivity;
    }

    @Override
    protected ArrayList<AdminTopicsActivity.ValuesModelTopics> doInBackground(String... strArr) {
        try {
            if (AdminTopicsActivity.lastPageSize <= 10) {
                return activity.renderAllTopics(activity.recordOffset);
            }
            if (AdminTopicsActivity.loadedCount <= 10) {
                activity.rawTopics = new ArrayList();
                activity.topicModels = new ArrayList();
                activity.rawTopics = CommonDataSearch.searchTopics(activity.searchQuery, activity.userId, activity.recordOffset);
                for (String[] strArr2 : activity.rawTopics) {
                    // Two separate models are built from columns 0 through 12 of each row, so
                    // every row must hold at least 13 strings. Only the page list is returned,
                    // while allTopicModels keeps growing across pages.
                    activity.topicModels.add(new AdminTopicsActivity.ValuesModelTopics(activity, strArr2[0], strArr2[1], strArr2[2], strArr2[3], strArr2[4], strArr2[5], strArr2[6], strArr2[7], strArr2[8], strArr2[9], strArr2[10], strArr2[11], strArr2[12]));
                    activity.allTopicModels.add(new AdminTopicsActivity.ValuesModelTopics(activity, strArr2[0], strArr2[1], strArr2[2], strArr2[3], strArr2[4], strArr2[5], strArr2[6], strArr2[7], strArr2[8], strArr2[9], strArr2[10], strArr2[11], strArr2[12]));
                }
                return activity.topicModels;
            }
        } catch (Exception e) {
            if (CommonDataSearch.isInternetAvailable(activity.context)) {
                ACRA.getErrorReporter().handleException(e);
            } else {
                activity.runOnUiThread(new NoInternetRetryRunnable(this));
            }
        }
        // Also reached when both counters exceed 10, in which case no page is loaded.
        return new ArrayList();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        cancel(true);
    }

    @Override
    protected void onPostExecute(ArrayList<AdminTopicsActivity.ValuesModelTopics> arrayList) {
        super.onPostExecute(arrayList);
        // An empty page only hides the spinner and leaves EndlessListView.isLoading unchanged.
        if (arrayList.size() == 0) {
            activity.progressBar.setVisibility(View.GONE);
            return;
        }
        // A page of fewer than 10 rows hides the spinner; for example 4 rows hides it and 10 rows
        // keeps it.
        if (arrayList.size() < 10 && activity.adapter != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT >= 11) {
            activity.adapter.addAll(arrayList);
        } else {
            for (int i = 0; i < arrayList.size(); i++) {
                activity.adapter.add((AdminTopicsActivity.ValuesModelTopics) arrayList.get(i));
            }
        }
        activity.adapter.notifyDataSetChanged();
        // The shared static loading flag is cleared only after rows have been appended.
        EndlessListView.isLoading = false;
    }
}
