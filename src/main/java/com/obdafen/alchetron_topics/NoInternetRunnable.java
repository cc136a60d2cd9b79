/*
 * Runnable that tells the FAQ loader's activity to show its no-internet screen, passing its
 * refresh layout, message text and layout.
 */
package com.obdafen.alchetron_topics;

class NoInternetRunnable implements Runnable {

    final FaqsLoaderTask loader;

    NoInternetRunnable(FaqsLoaderTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.noInternetScreenDisplay(loader.activity.swipeRefreshLayout, loader.activity.noInternetTextView, loader.activity.noInternetLayout);
    }
}
