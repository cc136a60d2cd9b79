package com.obdafen.alchetron_topics;

import android.os.AsyncTask;

import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.TopicsBean;

public class TopicFilesActivity$VoltsAsyncTask extends AsyncTask<String, String, String> {
    DWRNotificationBean response;
    final TopicFilesActivity activity;
    String value;
    
    public TopicFilesActivity$VoltsAsyncTask(final TopicFilesActivity activity, final String value) {
        this.value = "";
        this.activity=activity;
        this.value = value;
    }
    
    @Override
    protected String doInBackground(final String... array) {
        try {
            final String stringExtra = this.activity.getIntent().getStringExtra("topicUserId");
            // Rating one's own topic uses a different call from rating another user's. A missing
            // extra throws here, leaving response null.
            if (stringExtra.equalsIgnoreCase(this.activity.userId)) {
                this.response = CommonDataSearch.rateTopic(this.activity.userId, this.activity.topicId, this.activity.context);
            }
            else {
                this.response = CommonDataSearch.rateTopicOtherUser(this.activity.userId, stringExtra, this.activity.topicId);
            }
            return "";
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
    
    @Override
    protected void onPostExecute(final String s) {
        super.onPostExecute(s);
        // onPostExecute reads response without a null check. A message of "0" counts as success,
        // and the new trimmed volt count is shown.
        if (this.response.getMsg().equals("0")) {
            final TopicsBean topicsBean = this.response.getTopicsBean();
            this.activity.displayableVolts = topicsBean.getDisplayableVolts().trim();
            this.activity.voltsView.setText((CharSequence)this.activity.displayableVolts);
            this.activity.voltsView.setOnClickListener(this.activity);
        }
        else {
            // On any other message, it is shown as a toast and the earlier count is shown again.
            CommonDataSearch.showToast(this.activity.context, response.getMsg());
            this.activity.voltsView.setText((CharSequence)this.activity.displayableVolts);
            this.activity.voltsView.setOnClickListener(this.activity);
        }
        // Set whether or not the rating succeeded.
        this.activity.voltsRated = true;
    }
}
