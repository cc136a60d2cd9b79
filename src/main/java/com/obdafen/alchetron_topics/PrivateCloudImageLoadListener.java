package com.obdafen.alchetron_topics;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Puts a loaded photo on the pager's page. It writes to the image view the photo was requested for,
 * or else to the adapter's view holder; any error is swallowed.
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
			if (view instanceof ImageView) {
				((ImageView) view).setImageBitmap(loadedImage);
			} else {
				this.pager.viewHolder.imageView.setImageBitmap(loadedImage);
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
