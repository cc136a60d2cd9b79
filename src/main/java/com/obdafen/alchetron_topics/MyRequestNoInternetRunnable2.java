/*
 * Posted to the UI thread by MyRequestLoadTask after an offline failure, it shows the activity's
 * no-internet screen with its refresh, retry-text and search views.
 */
package com.obdafen.alchetron_topics;

class MyRequestNoInternetRunnable2 implements Runnable {
    final MyRequestLoadTask task;

    MyRequestNoInternetRunnable2(MyRequestLoadTask myRequestLoadTask) {
        task = myRequestLoadTask;
    }

    @Override
    public void run() {
        task.activity.noInternetScreenDisplay(task.activity.swipeRefresh, task.activity.refreshText, task.activity.searchBox);
    }
}
