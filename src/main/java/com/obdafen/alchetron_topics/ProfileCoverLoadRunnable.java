/*
 * Loads the image at the given URL into the profile's profilePhotoView with the profile image
 * options and a fresh first-display animation listener, using Alchetron's shared loader.
 */
package com.obdafen.alchetron_topics;

import com.obdafen.grid.utilities.AnimateFirstDisplayListener;

class ProfileCoverLoadRunnable implements Runnable {
    final UserProfileActivity activity;
    private final String imageUrl;

    ProfileCoverLoadRunnable(UserProfileActivity userProfileActivity, String str) {
        this.activity = userProfileActivity;
        this.imageUrl = str;
    }

    public void run() {
        Alchetron.imageLoader.displayImage(this.imageUrl, this.activity.profilePhotoView, this.activity.profileImageOptions, new AnimateFirstDisplayListener());
    }
}
