/*
 * Posted by MyShareMessagesLoadTask after an offline load failure, it shows the activity's
 * no-internet screen with its refresh layout, retry text and no-internet layout.
 */
package com.obdafen.alchetron_topics;

class MyShareMessagesLoadNoInternetRunnable implements Runnable {
    final MyShareMessagesLoadTask task;

    MyShareMessagesLoadNoInternetRunnable(MyShareMessagesLoadTask myShareMessagesLoadTask) {
        task = myShareMessagesLoadTask;
    }

    @Override
    public void run() {
        task.activity.noInternetScreenDisplay(task.activity.swipeRefreshLayout, task.activity.retryText, task.activity.noInternetLayout);
    }
}
