package com.obdafen.grid.utilities;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Fades an image in only the first time its URI finishes loading; later loads of the same URI
 * appear without animation.
 */
public class ImageListActivity$AnimateFirstDisplayListener extends
		SimpleImageLoadingListener {

	/**
	 * Shared by every listener instance and kept until ImageListActivity.onBackPressed clears it.
	 * contains scans the list linearly.
	 */
	static final List<String>	loadedImageUris	= Collections
														.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedBitmap) {
		// A null bitmap records nothing, so a later successful load still fades in.
		if (loadedBitmap != null) {
			final ImageView imageView = (ImageView) view;
			final boolean firstDisplay = !loadedImageUris.contains(imageUri);
			if (firstDisplay) {
				// 500 ms fade.
				FadeInBitmapDisplayer.animate(imageView, 500);

				loadedImageUris.add(imageUri);
			}
		}
	}
}
