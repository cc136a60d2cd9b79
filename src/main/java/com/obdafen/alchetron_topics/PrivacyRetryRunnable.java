/*
 * Runnable that brings up the privacy activity's no-internet screen, passing the activity's
 * refresh layout, message text and no-internet container.
 */
package com.obdafen.alchetron_topics;

class PrivacyRetryRunnable implements Runnable {
    final UserPrivacyActivity activity;

    PrivacyRetryRunnable(UserPrivacyActivity userPrivacyActivity) {
        this.activity = userPrivacyActivity;
    }

    public void run() {
        this.activity.noInternetScreenDisplay(this.activity.refreshLayout, this.activity.noInternetText, this.activity.noInternetLayout);
    }
}
