/*
 * Runnable that loads the activity's coverPicUrl into its cover image view, using the default
 * image options and an AnimateFirstDisplayListener.
 */
package com.obdafen.alchetron_topics;

import com.obdafen.grid.utilities.AnimateFirstDisplayListener;

class PrimaryImageLoader implements Runnable {
	
	final UserPhotoOtherUserActivity activity;
	
	PrimaryImageLoader(UserPhotoOtherUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Alchetron.imageLoader.displayImage(activity.coverPicUrl, activity.coverImageView, activity.defaultImageOptions, new AnimateFirstDisplayListener());
	}
}
