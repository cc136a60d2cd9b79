/*
 * Runnable that loads a URL fixed at construction into the activity's cover image view, using the
 * default image options and an AnimateFirstDisplayListener.
 */
package com.obdafen.alchetron_topics;

import com.obdafen.grid.utilities.AnimateFirstDisplayListener;

class UrlImageLoader implements Runnable {
	
	final UserPhotoOtherUserActivity activity;
	private final String imageUrl;
	
	UrlImageLoader(UserPhotoOtherUserActivity activity, String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}
	
	@Override
	public void run() {
		Alchetron.imageLoader.displayImage(imageUrl, activity.coverImageView, activity.defaultImageOptions, new AnimateFirstDisplayListener());
	}
}
