package com.obdafen.alchetron_topics;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Puts a loaded photo into the thumbnail it was requested for.
 */
class ImageLoadListener2 implements ImageLoadingListener {

	final ImagePagerAdapter2 adapter;

	ImageLoadListener2(ImagePagerAdapter2 adapter) {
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
