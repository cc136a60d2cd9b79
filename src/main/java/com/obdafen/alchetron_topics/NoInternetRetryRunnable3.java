/*
 * Runnable that LoadTopicsTask posts from its background thread to show its activity's no-internet
 * screen on the UI thread.
 */
package com.obdafen.alchetron_topics;

class NoInternetRetryRunnable3 implements Runnable {
    final LoadTopicsTask task;

    @Override
    public void run()
    {
        task.activity.noInternetScreenDisplay(task.activity.swipeRefreshLayout, task.activity.noInternetText, task.activity.noInternetLayout);
    }

    NoInternetRetryRunnable3(LoadTopicsTask task) {
        this.task = task;
    }
}
