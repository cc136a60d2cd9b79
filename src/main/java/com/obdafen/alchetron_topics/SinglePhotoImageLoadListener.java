package com.obdafen.alchetron_topics;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Puts the loaded photo into the thumbnail it was requested for.
 */
class SinglePhotoImageLoadListener implements ImageLoadingListener {

	final SinglePhotoPagerAdapter adapter;

	SinglePhotoImageLoadListener(SinglePhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		try {
			((ImageView) view).setImageBitmap(loadedImage);
		} catch (Exception ex) {
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
