/*
 * Shows the image URLs passed in the IMAGES extra in a horizontal Gallery using one set of display
 * options, and opens the pager screen at a chosen position with the same URL array.
 */
package com.obdafen.grid.utilities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Gallery;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageGalleryActivity extends Activity {

	DisplayImageOptions displayOptions;
	String[] imageUrls;

	/**
	 * Passes the full URL array plus the index, so the pager can start on the chosen image and
	 * still page through the rest.
	 */
	final void openImagePager(final int position) {
		Intent intent = new Intent(ImageGalleryActivity.this, ImagePagerActivity.class);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);

		startActivity(intent);
	}

	/**
	 * Gallery is deprecated, hence the suppression; imageUrls and displayOptions are assigned
	 * before the adapter and click listener are attached.
	 */
	@SuppressWarnings({ "deprecation" })
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_gallery);

		// Needs an Intent whose extras carry the IMAGES array; getExtras is dereferenced without a
		// check.
		imageUrls = getIntent().getExtras().getStringArray("com.nostra13.example.universalimageloader.IMAGES");

		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_icon2)
				.showImageForEmptyUri(R.drawable.default_icon2).showImageOnFail(R.drawable.default_icon2)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		Gallery gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(new ImageGalleryAdapter(ImageGalleryActivity.this));
		gallery.setOnItemClickListener(new ImageGalleryItemClickListener(ImageGalleryActivity.this));
	}

}
