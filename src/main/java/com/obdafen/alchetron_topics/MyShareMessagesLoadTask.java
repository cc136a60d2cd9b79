/*
 * Loads one page of shared messages in the background and appends it to the activity's adapter.
 * While lastLoadedCount is at most 10 and the task is not cancelled, loadMyShareMessagesData
 * returns the page at pageOffset. Otherwise, if previousLoadedCount is at most 10, a topic search
 * builds two models per row: one goes into loadedMessages for this page and one into the
 * cumulative shareMessages. Failures return an empty list, reporting the exception through ACRA
 * when online and showing the no-internet screen when offline.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class MyShareMessagesLoadTask extends AsyncTask<String, String, ArrayList<MyShareMessagesActivity.MyShareMessagesValuesModel>> {
    final MyShareMessagesActivity activity;

    MyShareMessagesLoadTask(MyShareMessagesActivity myShareMessagesActivity) {
        activity = myShareMessagesActivity;
    }

    @Override
    protected ArrayList<MyShareMessagesActivity.MyShareMessagesValuesModel> doInBackground(String... strArr) {
        try {
            if (activity.lastLoadedCount <= 10 && !isCancelled()) {
                return activity.loadMyShareMessagesData(activity.pageOffset);
            }
            if (activity.previousLoadedCount <= 10) {
                activity.rawRecords = new ArrayList();
                activity.loadedMessages = new ArrayList();
                activity.rawRecords = CommonDataSearch.searchTopics(activity.searchQuery, activity.userId, activity.pageOffset);
                for (String[] strArr2 : activity.rawRecords) {
                    // Each row must hold at least 13 columns, and the fixed linksFromShareMessage
                    // tag is passed as the last argument to every model.
                    activity.loadedMessages.add(new MyShareMessagesActivity.MyShareMessagesValuesModel(activity, strArr2[0], strArr2[1], strArr2[2], strArr2[3], strArr2[4], strArr2[5], strArr2[6], strArr2[7], strArr2[8], strArr2[9], strArr2[10], strArr2[11], strArr2[12], "linksFromShareMessage"));
                    activity.shareMessages.add(new MyShareMessagesActivity.MyShareMessagesValuesModel(activity, strArr2[0], strArr2[1], strArr2[2], strArr2[3], strArr2[4], strArr2[5], strArr2[6], strArr2[7], strArr2[8], strArr2[9], strArr2[10], strArr2[11], strArr2[12], "linksFromShareMessage"));
                }
                return activity.loadedMessages;
            }
        } catch (Exception e) {
            if (CommonDataSearch.isInternetAvailable(activity.context)) {
                ACRA.getErrorReporter().handleException(e);
            } else {
                activity.runOnUiThread(new MyShareMessagesLoadNoInternetRunnable(this));
            }
        }
        // Also reached when both counters exceed 10, so no page is loaded and onPostExecute only
        // hides the spinner.
        return new ArrayList();
    }

    @Override
    protected void onPostExecute(ArrayList<MyShareMessagesActivity.MyShareMessagesValuesModel> arrayList) {
        super.onPostExecute(arrayList);
        // A non-empty page with no adapter is discarded without hiding the spinner or clearing
        // isLoading.
        if (arrayList.size() == 0 || activity.adapter == null) {
            if (arrayList.size() == 0) {
                activity.progressBar.setVisibility(View.GONE);
                return;
            }
            return;
        }
        // Fewer than 10 rows hides the spinner; for example 7 rows hides it, while 10 rows keeps
        // it visible.
        if (arrayList.size() < 10) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT >= 11) {
            activity.adapter.addAll(arrayList);
        } else {
            for (int i = 0; i < arrayList.size(); i++) {
                activity.adapter.add((MyShareMessagesActivity.MyShareMessagesValuesModel) arrayList.get(i));
            }
        }
        activity.adapter.notifyDataSetChanged();
        EndlessListView.isLoading = false;
    }
}
