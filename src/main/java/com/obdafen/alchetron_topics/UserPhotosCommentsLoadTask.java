/*
 * Loads one page of older photo comments in the background and prepends it to the comments list
 * while keeping the reader's place. The background step stops once lastLoadCount exceeds 10 or the
 * task is cancelled; failures return an empty page. The UI step inserts the page at the top, turns
 * off bottom stacking and transcript scrolling, restores the scroll position and clears the shared
 * loading flag.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;

import com.obdafen.grid.utilities.ReverseEndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class UserPhotosCommentsLoadTask extends AsyncTask<String, Void, ArrayList<UserPhotosCommentsActivity.userPhotosCommentsValuesModel>> {
    final UserPhotosCommentsActivity activity;

    UserPhotosCommentsLoadTask(UserPhotosCommentsActivity userPhotosCommentsActivity) {
        this.activity = userPhotosCommentsActivity;
    }

    protected ArrayList<UserPhotosCommentsActivity.userPhotosCommentsValuesModel> doInBackground(String... args) {
        try {
            if (this.activity.lastLoadCount > 10 || isCancelled()) {
                return new ArrayList<>();
            }
            return this.activity.loadUserPhotosComments(this.activity.loadOffset);
        } catch (Exception e) {
            if (!CommonDataSearch.isInternetAvailable(this.activity.context)) {
                // The flag is cleared here as well, because an empty page returns early in
                // onPostExecute before the flag is reset there.
                ReverseEndlessListView.isLoading = false;
                this.activity.runOnUiThread(new NoInternetToastRunnable4(this));
            } else {
                ACRA.getErrorReporter().handleException(e);
            }
            return new ArrayList<>();
        }
    }

    protected void onPostExecute(ArrayList<UserPhotosCommentsActivity.userPhotosCommentsValuesModel> results) {
        super.onPostExecute(results);
        if (results.size() == 0 || this.activity.commentsAdapter == null) {
            return;
        }
        if (results.size() < 10) {
            this.activity.progressBar.setVisibility(View.GONE);
        }
        int size = results.size();
        // Each result goes to index 0, so the page ends up reversed above the older rows: results
        // a, b, c give c, b, a followed by the existing comments.
        for (int i = 0; i < size; i++) {
            this.activity.commentsAdapter.insert((UserPhotosCommentsActivity.userPhotosCommentsValuesModel) results.get(i), 0);
        }
        this.activity.commentsList.setStackFromBottom(false);
        this.activity.commentsList.setTranscriptMode(0);
        this.activity.commentsAdapter.notifyDataSetChanged();
        // Keep the previously visible comment in place after older comments were prepended
        int first_visible_item = (this.activity.commentsList.getCount() + ReverseEndlessListView.first_visible_item) - this.activity.previousCount;
        View v = this.activity.commentsList.getChildAt(0);
        int top = v == null ? 0 : v.getTop() + this.activity.commentsList.getPaddingBottom();
        this.activity.commentsList.setSelectionFromTop(first_visible_item, top);
        ReverseEndlessListView.isLoading = false;
    }

    protected void onCancelled() {
        super.onCancelled();
        cancel(true);
    }
}
