package com.obdafen.alchetron_topics;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Puts a loaded photo on the pager's page. It writes to the adapter's view holder, which belongs
 * to the page created last; any error is swallowed.
 */
class PrivateCloudImageLoadListener implements ImageLoadingListener {
	final PrivateCloudPagerAdapter pager;

	PrivateCloudImageLoadListener(PrivateCloudPagerAdapter pager) {
		this.pager = pager;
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
			this.pager.viewHolder.imageView.setImageBitmap(loadedImage);
		} catch (Exception ex) {
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
