/*
 * Shows the no-internet screen of an AdminTopicsLoadTask's activity, using its swipe-refresh
 * layout, no-internet text and retry layout.
 */
package com.obdafen.alchetron_topics;

class NoInternetRetryRunnable implements Runnable {
    final AdminTopicsLoadTask task;

    NoInternetRetryRunnable(AdminTopicsLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        task.activity.noInternetScreenDisplay(task.activity.swipeRefreshLayout, task.activity.noInternetText, task.activity.retryLayout);

    }

}
