/*
 * Shows the privacy activity's no-internet screen using its refresh layout, message text and
 * container, as a Runnable that can be posted to the UI thread.
 */
package com.obdafen.alchetron_topics;

class PrivacyNoInternetRunnable implements Runnable {
    final UserPrivacyActivity activity;

    PrivacyNoInternetRunnable(UserPrivacyActivity userPrivacyActivity) {
        this.activity = userPrivacyActivity;
    }

    public void run() {
        this.activity.noInternetScreenDisplay(this.activity.refreshLayout, this.activity.noInternetText, this.activity.noInternetLayout);
    }
}
