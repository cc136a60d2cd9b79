/*
 * Loads a page of message rows for FaqsMessagesActivity in the background and appends it to the
 * activity's endlessAdapter. loadFaqsMessages either asks the activity for created messages or
 * runs a topic search and builds two models per row. showFaqsMessages then adds the page on the UI
 * thread and clears EndlessListView.isLoading. When a failure happens while offline, the task
 * posts an InternetAlertRunnable holding itself. From that alert, the OK button starts a new
 * loader for the same activity once a connection exists.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class FaqsMessagesLoaderTask extends AsyncTask<String, Integer, ArrayList<FaqsMessagesActivity.FaqsMessagesValueModel>> {

    /**
     * Owning activity, whose fields hold the offset, the counters and the lists this task fills.
     */
    final FaqsMessagesActivity activity;

    FaqsMessagesLoaderTask(FaqsMessagesActivity activity) {
        this.activity = activity;
    }

    protected ArrayList<FaqsMessagesActivity.FaqsMessagesValueModel> loadFaqsMessages(String... offset) {
        try {
            // This is the created-messages path, taken while loadedCount is 10 or less and the
            // task is not cancelled; otherwise the topic search below is tried.
            if (activity.loadedCount <= 10 && !isCancelled()) {
                return activity.loadFaqsMessagesCreated(activity.pageOffset);
            } else {
                // Searching stops once rightSideLoadedCount exceeds 10; then both branches are
                // skipped and an empty list is returned.
                if (activity.rightSideLoadedCount <= 10) {
                    activity.rawFaqsRows = new ArrayList<String[]>();
                    activity.createdMessages = new ArrayList<FaqsMessagesActivity.FaqsMessagesValueModel>();
                    activity.rawFaqsRows = CommonDataSearch.searchTopics(activity.searchQuery, activity.userId, activity.pageOffset);
                    for (String[] eachString : activity.rawFaqsRows) {
                        // Rows need indices 0 to 12; the two trailing fields are empty strings.
                        // createdMessages is rebuilt for this page and returned, while
                        // messageItems keeps growing with its own copy of each model.
                        activity.createdMessages.add(activity.new FaqsMessagesValueModel(eachString[0], eachString[1], eachString[2],
                                eachString[3], eachString[4], eachString[5], eachString[6], eachString[7], eachString[8], eachString[9],
                                eachString[10], eachString[11], eachString[12], "", ""));
                        activity.messageItems.add(activity.new FaqsMessagesValueModel(eachString[0], eachString[1], eachString[2],
                                eachString[3], eachString[4], eachString[5], eachString[6], eachString[7], eachString[8], eachString[9],
                                eachString[10], eachString[11], eachString[12], "", ""));
                    }
                    return activity.createdMessages;
                }
            }
        } catch (Exception e) {
            if (!CommonDataSearch.isInternetAvailable(activity.context)) {
                // isLoading is cleared before the alert, so scrolling can request a page again
                // even before the user retries.
                EndlessListView.isLoading = false;
                // The alert must be built on the UI thread, hence runOnUiThread from this
                // background method.
                activity.runOnUiThread(new InternetAlertRunnable(this));
            } else {
                ACRA.getErrorReporter().handleException(e);
            }
        }
        return new ArrayList<FaqsMessagesActivity.FaqsMessagesValueModel>();
    }

    protected void showFaqsMessages(ArrayList<FaqsMessagesActivity.FaqsMessagesValueModel> tempValues) {
        super.onPostExecute(tempValues);
        // An empty page hides the progress bar; a null adapter just returns. Neither case clears
        // isLoading.
        if (tempValues.size() == 0 || activity.endlessAdapter == null) {
            if (tempValues.size() == 0) {
                activity.progressBar.setVisibility(View.GONE);
            }
            return;
        }
        // Fewer than 10 messages, for example 3, means no further page, so the progress bar is
        // hidden.
        if (tempValues.size() < 10) {
            activity.progressBar.setVisibility(View.GONE);
        }
        // addAll is available on ArrayAdapter only from Honeycomb (API 11), so older versions fall
        // back to adding each item in a loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            activity.endlessAdapter.addAll(tempValues);
        } else {
            for (int index = 0; index < tempValues.size(); index++) {
                activity.endlessAdapter.add(tempValues.get(index));
            }
        }
        activity.endlessAdapter.notifyDataSetChanged();
        // Set last, after notifyDataSetChanged, to let the endless list ask for more.
        EndlessListView.isLoading = false;
    }

    @Override
    protected ArrayList<FaqsMessagesActivity.FaqsMessagesValueModel> doInBackground(String... offset) {
        return this.loadFaqsMessages(offset);
    }

    @Override
    protected void onPostExecute(ArrayList<FaqsMessagesActivity.FaqsMessagesValueModel> tempValues) {
        this.showFaqsMessages(tempValues);
    }
}
