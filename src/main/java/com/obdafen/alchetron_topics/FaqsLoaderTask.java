/*
 * Loads a page of FAQ rows off the UI thread and appends it to the owning FaqsActivity's list.
 * doInBackground delegates to loadFaqs, which takes the activity's created queries while
 * loadedCount is at most 10, and otherwise runs a topic search and maps each row into a model.
 * onPostExecute hands the list to showFaqs on the UI thread, which adds it to faqsAdapter. The
 * task reads and writes the activity's fields directly: counts, pageOffset, and the row and model
 * lists. It clears the shared EndlessListView.isLoading flag once a page has been added.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class FaqsLoaderTask extends AsyncTask<String, Integer, ArrayList<FaqsActivity.FaqsValueModel>> {

    /**
     * Owning activity; it supplies the query state and receives every result, and its fields are
     * changed from the background thread.
     */
    final FaqsActivity activity;

    FaqsLoaderTask(FaqsActivity activity) {
        this.activity = activity;
    }

    protected ArrayList<FaqsActivity.FaqsValueModel> loadFaqs(String... offset) {
        try {
            // The cancellation check guards only this path; once loadedCount passes 10 or the task
            // is cancelled, control moves to the search branch below.
            if (activity.loadedCount <= 10 && !isCancelled()) {
                return activity.loadFaqsQueriesCreated(activity.pageOffset);
            } else {
                // The search runs only while rightSideLoadedCount is at most 10; past that,
                // neither branch returns and the empty list at the end is used.
                if (activity.rightSideLoadedCount <= 10) {
                    activity.rawFaqsRows = new ArrayList<String[]>();
                    activity.faqsValues = new ArrayList<FaqsActivity.FaqsValueModel>();
                    activity.rawFaqsRows = CommonDataSearch.searchTopics(activity.searchQuery, activity.userId, activity.pageOffset);
                    for (String[] eachString : activity.rawFaqsRows) {
                        // Each row must hold at least 13 entries, indices 0 to 12; a shorter row
                        // throws and is handled by the catch below. The last two constructor
                        // fields get empty strings. Every row yields two separate model objects:
                        // one for this page's faqsValues, which is returned, and one added to the
                        // activity's running faqsModels list.
                        activity.faqsValues.add(activity.new FaqsValueModel(eachString[0], eachString[1], eachString[2],
                                eachString[3], eachString[4], eachString[5], eachString[6], eachString[7], eachString[8], eachString[9],
                                eachString[10], eachString[11], eachString[12], "", ""));
                        activity.faqsModels.add(activity.new FaqsValueModel(eachString[0], eachString[1], eachString[2],
                                eachString[3], eachString[4], eachString[5], eachString[6], eachString[7], eachString[8], eachString[9],
                                eachString[10], eachString[11], eachString[12], "", ""));
                    }
                    return activity.faqsValues;
                }
            }
        } catch (Exception e) {
            // A missing connection shows the no-internet prompt on the UI thread; any other
            // failure goes to ACRA, and the empty list below is returned either way.
            if (!CommonDataSearch.isInternetAvailable(activity.context)) {
                activity.runOnUiThread(new NoInternetRunnable(this));
            } else {
                ACRA.getErrorReporter().handleException(e);
            }
        }
        return new ArrayList<FaqsActivity.FaqsValueModel>();
    }

    protected void showFaqs(ArrayList<FaqsActivity.FaqsValueModel> tempValues) {
        super.onPostExecute(tempValues);
        // An empty page hides the spinner and stops, while a missing adapter stops without hiding
        // it; both early returns leave EndlessListView.isLoading unchanged.
        if (tempValues.size() == 0 || activity.faqsAdapter == null) {
            if (tempValues.size() == 0) {
                activity.loadingProgressBar.setVisibility(View.GONE);
            }
            return;
        }
        // A page with fewer than 10 rows, such as 7, is treated as the last one, so the spinner is
        // hidden for good.
        if (tempValues.size() < 10) {
            activity.loadingProgressBar.setVisibility(View.GONE);
        }
        // ArrayAdapter.addAll exists from API 11 (Honeycomb) on, so older devices add the rows one
        // at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            activity.faqsAdapter.addAll(tempValues);
        } else {
            for (int index = 0; index < tempValues.size(); index++) {
                activity.faqsAdapter.add(tempValues.get(index));
            }
        }
        activity.faqsAdapter.notifyDataSetChanged();
        // Cleared only after the adapter is notified, so the endless list may request the next
        // page.
        EndlessListView.isLoading = false;
    }

    @Override
    protected ArrayList<FaqsActivity.FaqsValueModel> doInBackground(String... offset) {
        return this.loadFaqs(offset);
    }

    @Override
    protected void onPostExecute(ArrayList<FaqsActivity.FaqsValueModel> tempValues) {
        this.showFaqs(tempValues);
    }
}
