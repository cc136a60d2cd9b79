/*
 * Shows the privacy activity's no-internet screen, reaching the activity through the load task
 * that posts this Runnable to the UI thread.
 */
package com.obdafen.alchetron_topics;

class UserPrivacyRetryRunnable implements Runnable {
    final UserPrivacyLoadTask loadTask;

    UserPrivacyRetryRunnable(UserPrivacyLoadTask userPrivacyLoadTask) {
        this.loadTask = userPrivacyLoadTask;
    }

    public void run() {
        this.loadTask.activity.noInternetScreenDisplay(this.loadTask.activity.refreshLayout, this.loadTask.activity.noInternetText, this.loadTask.activity.noInternetLayout);
    }
}
