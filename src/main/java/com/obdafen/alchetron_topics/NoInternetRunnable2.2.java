package com.obdafen.alchetron_topics;

class NoInternetRunnable2 implements Runnable{
    final RankActivity activity;
    NoInternetRunnable2(RankActivity rankActivity) {
        activity = rankActivity;
    }

    @Override
    public void run() {
        // Switches the rank screen to its no-internet layout. It touches views, so it needs the UI
        // thread.
        activity.noInternetScreenDisplay(activity.swipeRefreshLayout,activity.noInternetText,activity.noInternetLayout);
    }
}
