/*
 * Shows the profile activity's no-internet screen with its refresh layout, message text and
 * container, as a Runnable to post to the UI thread.
 */
package com.obdafen.alchetron_topics;

class ProfileNoInternetRunnable implements Runnable {
    final UserProfileActivity activity;

    ProfileNoInternetRunnable(UserProfileActivity userProfileActivity) {
        this.activity = userProfileActivity;
    }

    public void run() {
        this.activity.noInternetScreenDisplay(this.activity.refreshLayout, this.activity.noInternetText, this.activity.noInternetLayout);
    }
}
