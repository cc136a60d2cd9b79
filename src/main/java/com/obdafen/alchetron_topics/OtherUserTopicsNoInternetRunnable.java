/*
 * Shows the activity's no-internet screen by passing its swipe refresh, no-internet text and retry
 * layout to noInternetScreenDisplay.
 */
package com.obdafen.alchetron_topics;

class OtherUserTopicsNoInternetRunnable implements Runnable {
    final OtherUserTopicsActivity activity;

    OtherUserTopicsNoInternetRunnable(OtherUserTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.noInternetScreenDisplay(activity.swipeRefresh, activity.noInternetText, activity.retryLayout);
    }
}
