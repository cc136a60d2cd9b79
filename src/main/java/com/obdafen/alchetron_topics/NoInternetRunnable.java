package com.obdafen.alchetron_topics;

/**
 * <p>NO INTERNET RUNNABLE</p>
 */
class NoInternetRunnable implements  Runnable{
    final FaqsActivity activity;
    NoInternetRunnable(FaqsActivity activity) {
        this.activity= activity;
    }
    public void run()
    {
        // Swaps the FAQ content for the no-internet layout when run.
        activity.noInternetScreenDisplay(activity.swipeRefreshLayout,activity.contentLayout,activity.noInternetLayout);
    }
}
