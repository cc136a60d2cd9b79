/*
 * Shows the activity's no-internet screen, using its swipe-refresh layout, retry text and
 * no-internet layout, whenever this Runnable runs.
 */
package com.obdafen.alchetron_topics;

class MyShareMessagesNoInternetRunnable implements Runnable {
    final MyShareMessagesActivity activity;

    MyShareMessagesNoInternetRunnable(MyShareMessagesActivity myShareMessagesActivity) {
        activity = myShareMessagesActivity;
    }

    @Override
    public void run() {
        activity.noInternetScreenDisplay(activity.swipeRefreshLayout, activity.retryText, activity.noInternetLayout);
    }
}
