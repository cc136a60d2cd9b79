/*
 * Posted to the UI thread by LoadNetworkOtherUserTask after an offline failure, it shows the
 * no-internet screen through the task's activity reference.
 */
package com.obdafen.alchetron_topics;

class NetworkOtherUserRetryRunnable implements Runnable {
    final LoadNetworkOtherUserTask task;

    NetworkOtherUserRetryRunnable(LoadNetworkOtherUserTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.noInternetScreenDisplay(task.activity.swipeRefreshLayout, task.activity.retryText, task.activity.retryLayout);
    }
}
