package com.obdafen.alchetron_topics;

import android.os.AsyncTask;

public class TopicFilesActivity$OtherUserDetailsAsyncTask extends AsyncTask<String, String, String> {
    final TopicFilesActivity activity;
    
    public TopicFilesActivity$OtherUserDetailsAsyncTask(final TopicFilesActivity activity) {
        this.activity=activity;
    }
    
    @Override
    protected String doInBackground(final String... array) {
        try {
            // Any Throwable from the lookup or the intent read is swallowed and the result
            // discarded, so the task always returns an empty string.
            CommonDataSearch.getOtherUserDetails(this.activity.getIntent().getStringExtra("topicUserId"), this.activity.context, this.activity.userId);
            return "";
        }
        catch (Throwable t) {
            return "";
        }
    }
}
