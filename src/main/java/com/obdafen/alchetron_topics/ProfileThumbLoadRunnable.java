/*
 * Shows the image at the given URL in the profile's coverPhotoView, using the default image
 * options, the shared Alchetron loader and a new first-display animation listener.
 */
package com.obdafen.alchetron_topics;

import com.obdafen.grid.utilities.AnimateFirstDisplayListener;

class ProfileThumbLoadRunnable implements Runnable {
    final UserProfileActivity activity;
    private final String imageUrl;

    ProfileThumbLoadRunnable(UserProfileActivity userProfileActivity, String str) {
        this.activity = userProfileActivity;
        this.imageUrl = str;
    }

    public void run() {
        Alchetron.imageLoader.displayImage(this.imageUrl, this.activity.coverPhotoView, this.activity.defaultImageOptions, new AnimateFirstDisplayListener());
    }
}
