package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Loads the page at the activity's offset, then rebuilds the adapter while keeping the scroll
 * position.
 */
public class TopicFilesActivity$TopicFilesBackgroundAsyncTask extends AsyncTask<String, String, String> {
    ProgressBar progressBar;
    final TopicFilesActivity activity;
    
    public TopicFilesActivity$TopicFilesBackgroundAsyncTask(final TopicFilesActivity activity) {
        this.activity=activity;
    }
    
    @Override
    protected String doInBackground(final String... array) {
        try {
            // If loading throws, topicFiles keeps its previous list, and onPostExecute rebuilds
            // the adapter from that.
            this.activity.topicFiles = this.activity.renderAllTopicFiles(this.activity.offset);
            return "";
        }
        catch (Throwable t) {
            return "";
        }
    }
    
    @Override
    protected void onPostExecute(final String s) {
        this.progressBar.setVisibility(View.GONE);
        if (this.activity.isRefreshing) {
            this.activity.swipeRefreshLayout.setRefreshing(false);
            ((ProgressBar)this.activity.findViewById(2131361986)).setVisibility(View.GONE);
        }
        this.activity.adapter = new TopicFilesActivity$EndlessAdapter(this.activity,(this.activity.context), this.activity.topicFiles, 2130903109, " ");
        // The scroll position is captured before the list is reset so it can be restored. Top is
        // the first child's offset below the padding, or 0 when no row is shown.
        final int firstVisiblePosition = this.activity.listView.getFirstVisiblePosition();
        final View child = this.activity.listView.getChildAt(0);
        int top;
        if (child == null) {
            top = 0;
        }
        else {
            top = child.getTop() - this.activity.listView.getPaddingTop();
        }
        this.activity.setListview();
        this.activity.listView.setSelectionFromTop(firstVisiblePosition, top);
        this.activity.setListview();
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPostExecute relies on this field being set here. The bar is shown only for a normal
        // load, not a pull-to-refresh.
        this.progressBar = (ProgressBar)this.activity.findViewById(2131361829);
        if (!this.activity.isRefreshing) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
