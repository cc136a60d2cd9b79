/*
 * Displays the activity's no-internet screen from its swipe-refresh layout, retry text and
 * no-internet layout; its body matches MyShareMessagesNoInternetRunnable.
 */
package com.obdafen.alchetron_topics;

class MyShareMessagesRefreshRunnable implements Runnable {
    final MyShareMessagesActivity activity;

    MyShareMessagesRefreshRunnable(MyShareMessagesActivity myShareMessagesActivity) {
        activity = myShareMessagesActivity;
    }

    @Override
    public void run() {
        activity.noInternetScreenDisplay(activity.swipeRefreshLayout, activity.retryText, activity.noInternetLayout);
    }
}
