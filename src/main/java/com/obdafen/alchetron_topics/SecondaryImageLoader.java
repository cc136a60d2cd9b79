/*
 * Runnable that loads a given image URL into the activity's profile picture view, using the
 * profile image options and an AnimateFirstDisplayListener. The URL is fixed when the task is
 * created.
 */
package com.obdafen.alchetron_topics;

import com.obdafen.grid.utilities.AnimateFirstDisplayListener;

class SecondaryImageLoader implements Runnable {
	
	final UserPhotoOtherUserActivity activity;
	private final String imageUrl;
	
	SecondaryImageLoader(UserPhotoOtherUserActivity activity, String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}
		
	@Override
	public void run() {
		Alchetron.imageLoader.displayImage(imageUrl, activity.profilePicView, activity.profileImageOptions, new AnimateFirstDisplayListener());
	}
}
