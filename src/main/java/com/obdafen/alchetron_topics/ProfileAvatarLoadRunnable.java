/*
 * Loads the image at the given URL into the profile's coverPhotoView with the default options and
 * a new first-display animation listener, through the shared Alchetron image loader.
 */
package com.obdafen.alchetron_topics;

import com.obdafen.grid.utilities.AnimateFirstDisplayListener;

class ProfileAvatarLoadRunnable implements Runnable {
    final UserProfileActivity activity;
    private final String imageUrl;

    ProfileAvatarLoadRunnable(UserProfileActivity userProfileActivity, String str) {
        this.activity = userProfileActivity;
        this.imageUrl = str;
    }

    public void run() {
        Alchetron.imageLoader.displayImage(this.imageUrl, this.activity.coverPhotoView, this.activity.defaultImageOptions, new AnimateFirstDisplayListener());
    }
}
