/*
 * Shows the activity's no-internet screen by passing its refresh layout, no-internet text and
 * no-internet layout to noInternetScreenDisplay.
 */
package com.obdafen.alchetron_topics;

class PrivateCloudNoInternetRunnable implements Runnable {
    final PrivateCloudActivity activity;

    PrivateCloudNoInternetRunnable(PrivateCloudActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.noInternetScreenDisplay(activity.refreshLayout, activity.noInternetText, activity.noInternetLayout);
    }
}
