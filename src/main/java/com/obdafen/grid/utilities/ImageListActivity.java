/*
 * Shows the URLs from the IMAGES extra in a ListView with rounded-corner display options, and
 * opens the pager screen at a chosen position. The nested AnimateFirstDisplayListener fades an
 * image in only the first time its URI finishes loading, recording URIs in a static list;
 * onBackPressed empties that list, so a later visit fades the images in again.
 */
package com.obdafen.grid.utilities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Sample of ListView usage
 */
public class ImageListActivity extends AbsListViewBaseActivity {

	DisplayImageOptions displayOptions;
	String[] imageUrls;

	final void openImagePager(final int position) {
		Intent intent = new Intent(ImageListActivity.this, ImagePagerActivity.class);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
		startActivity(intent);
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Clearing before leaving keeps the static list from carrying seen URIs into the next
		// visit; otherwise it lives as long as the class.
		ImageListActivity.AnimateFirstDisplayListener.loadedImageUris.clear();
		super.onBackPressed();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_list);

		imageUrls = getIntent().getExtras().getStringArray("com.nostra13.example.universalimageloader.IMAGES");

		// RoundedBitmapDisplayer(20) draws corners with a 20-pixel radius; unlike the grid, no
		// RGB_565 bitmap config is set.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_icon2)
				.showImageForEmptyUri(R.drawable.default_icon2).showImageOnFail(R.drawable.default_icon2)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();

		listView = (ListView) findViewById(android.R.id.list);
		((ListView) listView).setAdapter(new ImageListAdapter(ImageListActivity.this));
		listView.setOnItemClickListener(new ImageListItemClickListener(ImageListActivity.this));
	}

	public static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Shared by every listener instance; the synchronized wrapper makes each single call
		 * atomic, and contains scans the linked list, so its cost grows with the number of URIs
		 * recorded.
		 */
		static final List<String>	loadedImageUris	= Collections
															.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedBitmap) {
			// A null bitmap leaves the URI unrecorded. Example: the same URI completing twice
			// fades in over 500 ms and is recorded the first time, then is found and shown without
			// animation the second time.
			if (loadedBitmap != null) {
				final ImageView imageView = (ImageView) view;
				final boolean firstDisplay = !loadedImageUris.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);

					loadedImageUris.add(imageUri);
				}
			}
		}
	}
}
