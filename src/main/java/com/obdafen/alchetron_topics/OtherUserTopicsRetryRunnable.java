/*
 * Posted to the UI thread by LoadOtherUserTopicsTask after an offline failure, it shows the
 * no-internet screen through the task's activity.
 */
package com.obdafen.alchetron_topics;

class OtherUserTopicsRetryRunnable implements Runnable {
    final LoadOtherUserTopicsTask task;

    OtherUserTopicsRetryRunnable(LoadOtherUserTopicsTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        task.activity.noInternetScreenDisplay(task.activity.swipeRefresh, task.activity.noInternetText, task.activity.retryLayout);

    }

}
