package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import org.acra.ACRA;

/**
 * Reloads from offset 0 and swaps the adapter only when rows came back.
 */
public class OtherUserTopicsActivity$OtherUserTopicsLoadNewRecordsAsyncTask extends
        AsyncTask<String, String, String> {
    final  OtherUserTopicsActivity activity;

    public OtherUserTopicsActivity$OtherUserTopicsLoadNewRecordsAsyncTask(OtherUserTopicsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params)
    {
        try
        {
            // Errors are swallowed, leaving initialModels as it was.
            this.activity.initialModels = this.activity.renderAllTopics(0);
        } catch (Throwable t) {
        }
        return "";
    }

    @Override
    protected void onPostExecute(String result)
    {
        int i = this.activity.topicsListView.getFirstVisiblePosition();
        View firstChild = this.activity.topicsListView.getChildAt(0);
        int j = firstChild == null ? 0 : firstChild.getTop() - this.activity.topicsListView.getPaddingTop();
        try
        {
            // An empty result keeps the current rows. A null list throws and is reported below.
            if (this.activity.initialModels.size() != 0)
            {
                this.activity.topicsAdapter = new OtherUserTopicsActivity$EndlessAdapter(activity, OtherUserTopicsActivity.activityContext, this.activity.initialModels, 2130903109, " ");
                this.activity.setListview();
            }
            this.activity.topicsListView.setSelectionFromTop(i, j);
            // The shared static loading flag is cleared only after the scroll position has been
            // restored.
            EndlessListView.isLoading = false;
        }
        catch (Exception e)
        {
            ACRA.getErrorReporter().handleException(e);
        }
    }
}
