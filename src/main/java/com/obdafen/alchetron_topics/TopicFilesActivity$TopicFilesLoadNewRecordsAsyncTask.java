package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import org.acra.ACRA;

public class TopicFilesActivity$TopicFilesLoadNewRecordsAsyncTask extends AsyncTask<String, String, String> {
    final TopicFilesActivity activity;
    
    public TopicFilesActivity$TopicFilesLoadNewRecordsAsyncTask(final TopicFilesActivity activity) {
        this.activity=activity;
    }
    
    @Override
    protected String doInBackground(final String... array) {
        try {
            // Always fetches from offset 0, the first page, whatever the activity's offset is.
            this.activity.topicFiles = this.activity.renderAllTopicFiles(0);
            return "";
        }
        catch (Throwable t) {
            return "";
        }
    }
    
    @Override
    protected void onPostExecute(final String s) {
        try {
            final int firstVisiblePosition = this.activity.listView.getFirstVisiblePosition();
            final View child = this.activity.listView.getChildAt(0);
            int top;
            if (child == null) {
                top = 0;
            }
            else {
                top = child.getTop() - this.activity.listView.getPaddingTop();
            }
            // An empty result keeps the current adapter rather than showing an empty list.
            if (this.activity.topicFiles.size() != 0) {
                this.activity.adapter = new TopicFilesActivity$EndlessAdapter(this.activity,(this.activity.context), this.activity.topicFiles, 2130903109, " ");
                this.activity.setListview();
            }
            this.activity.listView.setSelectionFromTop(firstVisiblePosition, top);
            // This shared flag lets the endless list request again. An exception earlier in the
            // try leaves it set.
            EndlessListView.isLoading = false;
        }
        catch (Exception ex) {
            ACRA.getErrorReporter().handleException((Throwable)ex);
        }
    }
}
