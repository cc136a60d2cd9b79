/*
 * Fetches one page of request rows in the background and appends it to the activity's adapter.
 * While lastPageSize is at most 10 and the task is not cancelled, loadMyFriendRequest supplies the
 * page at recordOffset. Otherwise, if rightSideCount is at most 10, a topic search fills requests
 * with this page and adds the same rows to requestModels. Failures return an empty list after
 * reporting the exception, or after showing the no-internet screen when offline. When
 * hasCachedData is set, onPostExecute trims the rows at or past recordOffset so that the fresh
 * page replaces them.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class MyRequestLoadTask extends AsyncTask<String, String, ArrayList<MyRequestActivity.myRequestValuesModel>> {
    final MyRequestActivity activity;

    MyRequestLoadTask(MyRequestActivity myRequestActivity) {
        activity = myRequestActivity;
    }

    @Override
    protected ArrayList<MyRequestActivity.myRequestValuesModel> doInBackground(String... strArr) {
        try {
            if (activity.lastPageSize <= 10 && !isCancelled()) {
                return activity.loadMyFriendRequest(activity.recordOffset);
            }
            if (activity.rightSideCount <= 10) {
                activity.rawRows = new ArrayList();
                activity.requests = new ArrayList();
                activity.rawRows = CommonDataSearch.searchTopics(activity.searchText, activity.userId, activity.recordOffset);
                for (String[] strArr2 : activity.rawRows) {
                    // Each row needs at least 13 columns, and each row yields two distinct model
                    // objects, one per list.
                    activity.requests.add(activity.new myRequestValuesModel(strArr2[0], strArr2[1], strArr2[2], strArr2[3], strArr2[4], strArr2[5], strArr2[6], strArr2[7], strArr2[8], strArr2[9], strArr2[10], strArr2[11], strArr2[12]));
                    activity.requestModels.add(activity.new myRequestValuesModel(strArr2[0], strArr2[1], strArr2[2], strArr2[3], strArr2[4], strArr2[5], strArr2[6], strArr2[7], strArr2[8], strArr2[9], strArr2[10], strArr2[11], strArr2[12]));
                }
                return activity.requests;
            }
        } catch (Exception e) {
            if (CommonDataSearch.isInternetAvailable(activity.context)) {
                ACRA.getErrorReporter().handleException(e);
            } else {
                activity.runOnUiThread(new MyRequestNoInternetRunnable2(this));
            }
        }
        return new ArrayList();
    }

    @Override
    protected void onPostExecute(ArrayList<MyRequestActivity.myRequestValuesModel> arrayList) {
        super.onPostExecute(arrayList);
        // An empty page hides the spinner. A non-empty page with no adapter is dropped without
        // touching the spinner or isLoading.
        if (arrayList.size() == 0 || activity.adapter == null) {
            if (arrayList.size() == 0) {
                activity.progressBar.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (activity.hasCachedData) {
            // Cached mode ends once the offset equals the DATA_RECORD_LIMIT setting. That setting
            // must parse as an integer, or Integer.parseInt throws here on the UI thread.
            if (activity.recordOffset == Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))) {
                activity.hasCachedData = false;
            }
            // Drop cached rows beyond the current offset before appending fresh ones
            for (int count = activity.adapter.getCount() - 1; count >= activity.recordOffset; count--) {
                // For example, with 25 rows shown and recordOffset 20, positions 24 down to 20 are
                // removed. Walking from the end keeps the lower indices valid.
                activity.adapter.removeElementAtPosition(count);
            }
            activity.adapter.notifyDataSetChanged();
        }
        if (arrayList.size() < 10) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT >= 11) {
            activity.adapter.addAll(arrayList);
        } else {
            for (int i = 0; i < arrayList.size(); i++) {
                activity.adapter.add((MyRequestActivity.myRequestValuesModel) arrayList.get(i));
            }
        }
        activity.adapter.notifyDataSetChanged();
        EndlessListView.isLoading = false;
    }
}
