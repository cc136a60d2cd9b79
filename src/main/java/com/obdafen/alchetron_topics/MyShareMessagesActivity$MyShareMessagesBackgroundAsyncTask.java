package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Loads one page of share messages off the UI thread, then rebuilds the adapter and keeps the
 * scroll position.
 */
public class MyShareMessagesActivity$MyShareMessagesBackgroundAsyncTask extends AsyncTask<String, String, String> {

    ProgressBar progressBar;
    final MyShareMessagesActivity activity;

    public MyShareMessagesActivity$MyShareMessagesBackgroundAsyncTask(MyShareMessagesActivity myShareMessagesActivity) {
        activity = myShareMessagesActivity;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Any failure is swallowed, so activity.messages keeps its previous value.
            activity.messages = activity.loadMyShareMessagesData(activity.pageOffset);
        } catch (Throwable ignored) {
        }
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        this.progressBar.setVisibility(View.GONE);
        int position;
        int top;
        // The swipe indicator is cleared only for a pull-to-refresh.
        if (activity.isRefreshing) {
            activity.swipeRefreshLayout.setRefreshing(false);
            ((ProgressBar) activity.findViewById(R.id.screenRefreshProgressBar)).setVisibility(View.GONE);
        }
        // An empty page keeps the current adapter and list unchanged.
        if (activity.messages.size() != 0) {
            // The type " " is not "search", so rows bind through the share-message path.
            activity.adapter = new MyShareMessagesActivity$EndlessAdapter(activity, activity.context, activity.messages, R.layout.screen_endless_loading_item, " ");
            // Keep the scroll position across the list reset
            position = activity.listView.getFirstVisiblePosition();
            View v = activity.listView.getChildAt(0);
            // Example: a first child at y=40 with a top padding of 10 gives an offset of 30, so
            // the row is restored 30px below the padding.
            top = (v == null) ? 0 : v.getTop() - activity.listView.getPaddingTop();
            activity.setListview();
            activity.listView.setSelectionFromTop(position, top);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressBar = ((ProgressBar) activity.findViewById(R.id.progressBar));
        // During a pull-to-refresh the swipe indicator shows progress, so the full-screen bar
        // stays hidden.
        if (!activity.isRefreshing)
            this.progressBar.setVisibility(View.VISIBLE);
    }
}
