/*
 * Loads one page of share-message comments on a background thread and prepends it to a list that
 * grows upward. doInBackground delegates to loadComments, which asks the activity for the page at
 * its current offset. onPostExecute delegates to showComments, which inserts the rows at the top
 * and restores the scroll position. The static ReverseEndlessListView.isLoading flag is cleared
 * when a page is shown or when a load fails while offline.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.obdafen.grid.utilities.ReverseEndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class LoadMyShareMessagesCommentsTask extends AsyncTask<String, Void, ArrayList<MyShareMessagesCommentsActivity.MyShareMessagesCommentsValuesModel>> {
    final MyShareMessagesCommentsActivity activity;

    LoadMyShareMessagesCommentsTask(MyShareMessagesCommentsActivity activity) {
        this.activity = activity;
    }

    protected ArrayList<MyShareMessagesCommentsActivity.MyShareMessagesCommentsValuesModel> loadComments(String... params) {
        try {
            // A page is fetched only while the last page held at most 10 rows and the task is not
            // cancelled. Otherwise, or after any exception, an empty list is returned.
            if ((activity.lastLoadCount <= 10) && !isCancelled())
                return activity.loadMyShareMessagesComments(activity.offset);

        } catch (Exception e) {
            // Offline failures clear the loading flag and post a toast to the UI thread, while
            // online failures go to ACRA.
            if (!CommonDataSearch.isInternetAvailable(activity.context)) {
                ReverseEndlessListView.isLoading = false;
                activity.runOnUiThread(new NoInternetToastRunnable(LoadMyShareMessagesCommentsTask.this));

            } else {
                ACRA.getErrorReporter().handleException(e);
            }
        }
        return new ArrayList<MyShareMessagesCommentsActivity.MyShareMessagesCommentsValuesModel>();
    }

    protected void showComments(ArrayList<MyShareMessagesCommentsActivity.MyShareMessagesCommentsValuesModel> alerts) {
        super.onPostExecute(alerts);
        // Nothing changes when the page is empty or the adapter is not yet set, and isLoading
        // stays set in that case.
        if ((alerts.size() != 0) && (activity.adapter != null)) {
            if (alerts.size() < 10)
                activity.progressBar.setVisibility(View.GONE);
            int totalLength = alerts.size();
            // Inserting each row at index 0 reverses the batch: [A, B, C] ends up as C, B, A above
            // the existing rows.
            for (int i = 0; i < totalLength; ++i)
                activity.adapter.insert((MyShareMessagesCommentsActivity.MyShareMessagesCommentsValuesModel) alerts.get(i), 0);

            activity.listView.setStackFromBottom(false);
            activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            activity.adapter.notifyDataSetChanged();
            // keep the previously visible row in place after older comments were prepended
            int index = activity.listView.getCount() + ReverseEndlessListView.first_visible_item - activity.previousCount;
            View view = activity.listView.getChildAt(0);
            int top = 0;
            if (view != null) {
                top = view.getTop();
                // The first child's top minus top padding keeps the restored row at the same
                // pixel offset.
                top -= activity.listView.getPaddingTop();
            }
            // Example: with previousCount 20 and 10 rows prepended, getCount() is 30; with
            // first_visible_item 2 the index is 12, which is the row that was visible before.
            activity.listView.setSelectionFromTop(index, top);
            ReverseEndlessListView.isLoading = false;
        }
    }

    @Override
    protected ArrayList<MyShareMessagesCommentsActivity.MyShareMessagesCommentsValuesModel> doInBackground(String... params) {

        return loadComments(params);
    }

    @Override
    protected void onCancelled() {

        super.onCancelled();
        cancel(true);
    }

    @Override
    protected void onPostExecute(ArrayList<MyShareMessagesCommentsActivity.MyShareMessagesCommentsValuesModel> alerts) {

        showComments(alerts);
    }

}
