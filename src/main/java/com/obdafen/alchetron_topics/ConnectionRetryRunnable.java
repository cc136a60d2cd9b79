/*
 * Runnable that, when run, tells the host task's activity to show its no-internet screen, passing
 * that activity's refresh layout, message text and no-internet layout.
 */
package com.obdafen.alchetron_topics;

/**
 * <p>SHOW NO INTERNET SCREEN RUNNABLE</p>
 */
class ConnectionRetryRunnable implements Runnable
{
    final CommonSearchTopicsTask host;
    ConnectionRetryRunnable(CommonSearchTopicsTask host) {
        this.host = host;
    }
    public void run()
    {
        host.activity.noInternetScreenDisplay( host.activity.swipeRefreshLayout, host.activity.noInternetText, host.activity.noInternetLayout);
    }
}
