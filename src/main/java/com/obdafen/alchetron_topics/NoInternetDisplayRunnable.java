/*
 * Runnable that shows the welcome activity's no-internet screen from its swipe-refresh layout,
 * message text and layout, so that call can be posted to the UI thread.
 */
package com.obdafen.alchetron_topics;

class NoInternetDisplayRunnable implements Runnable {
    final WelcomeToAlchetronActivity activity;

    @Override
    public void run()
    {
        activity.noInternetScreenDisplay(activity.swipeRefreshLayout, activity.noInternetText, activity.noInternetLayout);
    }

    NoInternetDisplayRunnable(WelcomeToAlchetronActivity activity) {
        this.activity = activity;
    }
}
