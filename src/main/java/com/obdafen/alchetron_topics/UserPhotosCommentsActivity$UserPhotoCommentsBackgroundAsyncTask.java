package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Loads the page at the current offset, then builds a new adapter. The scroll position is kept
 * while setListview replaces the adapter.
 */
public class UserPhotosCommentsActivity$UserPhotoCommentsBackgroundAsyncTask extends AsyncTask<String, String, String> {

    final UserPhotosCommentsActivity activity;
    ProgressBar progressBar;

    public UserPhotosCommentsActivity$UserPhotoCommentsBackgroundAsyncTask(UserPhotosCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... arg0) {
        try {
         activity.loadedComments = activity.loadUserPhotosComments(activity.loadOffset);
        } catch (Throwable ex) {
        }
        return "";
    }

    @Override
    protected void onPostExecute(String result) {

        progressBar.setVisibility(View.GONE);
        activity.commentsAdapter = new UserPhotosCommentsActivity$EndlessAdapter(activity, activity.context, activity.loadedComments, R.layout.activity_user_photo_comments, " ");

        // Saves the first visible position and the top child's pixel offset before the adapter
        // changes. Both are reapplied afterwards.
        int position = activity.commentsList.getFirstVisiblePosition();

        View currentView = activity.commentsList.getChildAt(0);
        int top;
        if (currentView == null)
            top = 0;
        else
            top = currentView.getTop() - activity.commentsList.getPaddingTop();

        activity.setListview();
        activity.commentsList.setSelectionFromTop(position, top);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressBar = (ProgressBar) activity.findViewById(R.id.user_photo_comments_progressbar);
        progressBar.setVisibility(View.VISIBLE);
    }
}
