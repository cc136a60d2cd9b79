/*
 * Shows the private cloud screen's no-internet view through noInternetScreenDisplay, using its
 * refresh and no-internet views.
 */
package com.obdafen.alchetron_topics;

class PrivateCloudRetryRunnable implements Runnable {
    final PrivateCloudActivity activity;

    PrivateCloudRetryRunnable(PrivateCloudActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.noInternetScreenDisplay(activity.refreshLayout, activity.noInternetText, activity.noInternetLayout);
    }
}
