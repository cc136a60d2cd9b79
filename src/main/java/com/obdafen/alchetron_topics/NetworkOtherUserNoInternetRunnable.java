/*
 * Shows the activity's no-internet screen by passing its swipe-refresh layout, retry text and
 * retry layout to noInternetScreenDisplay.
 */
package com.obdafen.alchetron_topics;

class NetworkOtherUserNoInternetRunnable implements Runnable {
    final NetworkOtherUserActivity activity;

    NetworkOtherUserNoInternetRunnable(NetworkOtherUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.noInternetScreenDisplay(activity.swipeRefreshLayout, activity.retryText, activity.retryLayout);
    }
}
