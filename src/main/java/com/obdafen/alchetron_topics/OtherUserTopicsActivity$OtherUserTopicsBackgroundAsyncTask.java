package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Loads a page starting at activity.loadOffset and replaces the adapter, keeping the list's scroll
 * position.
 */
public class OtherUserTopicsActivity$OtherUserTopicsBackgroundAsyncTask extends
        AsyncTask<String, String, String> {
    ProgressBar progressBar;
    final  OtherUserTopicsActivity activity;

    public OtherUserTopicsActivity$OtherUserTopicsBackgroundAsyncTask(OtherUserTopicsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params)
    {
        try
        {
            // Any Throwable is swallowed, and initialModels then keeps its previous value.
            activity.initialModels = activity.renderAllTopics(activity.loadOffset);

        } catch (Throwable t) {
        }
        return "";
    }

    @Override
    protected void onPostExecute(String result)
    {
        // progressBar is assigned in onPreExecute, so the task has to be run through execute.
        this.progressBar.setVisibility(View.GONE);
        if (activity.refreshingFromTop) {
            this.activity.swipeRefresh.setRefreshing(false);
            ((ProgressBar)activity.findViewById(R.id.progressBar)).setVisibility(View.GONE);
        }
        activity.topicsAdapter = new OtherUserTopicsActivity$EndlessAdapter(activity, OtherUserTopicsActivity.activityContext, activity.initialModels, 2130903109, " ");
        // Position and pixel offset are saved before the adapter swap and restored after it. For
        // example, item 12 with its top 40 px above the padding restores to (12, -40).
        int i = this.activity.topicsListView.getFirstVisiblePosition();
        View firstChild = this.activity.topicsListView.getChildAt(0);
        int j = firstChild == null ? 0 : firstChild.getTop() - this.activity.topicsListView.getPaddingTop();
        activity.setListview();
        this.activity.topicsListView.setSelectionFromTop(i, j);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        this.progressBar = ((ProgressBar)activity.findViewById(R.id.progressBar1));
        if (!this.activity.refreshingFromTop) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
