/*
 * Switches the rank screen to its no-internet state using the activity's refresh layout, text and
 * container.
 */
package com.obdafen.alchetron_topics;

class RankNoInternetRunnable implements Runnable{
    final RankLoadTask task;

    RankNoInternetRunnable(RankLoadTask rankLoadTask) {
        task = rankLoadTask;
    }

    @Override
    public void run() {
        task.activity.noInternetScreenDisplay(task.activity.swipeRefreshLayout,task.activity.noInternetText,task.activity.noInternetLayout);
    }
}
