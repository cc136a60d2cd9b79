package com.obdafen.grid.utilities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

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
		// The fade-in set is static and outlives this activity. Clearing it makes images fade in
		// again the next time a list is opened.
		ImageListActivity$AnimateFirstDisplayListener.loadedImageUris.clear();
		super.onBackPressed();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903043);

		// Requires the IMAGES extra; an intent without extras makes getExtras() return null.
		imageUrls = getIntent().getExtras().getStringArray("com.nostra13.example.universalimageloader.IMAGES");

		// RoundedBitmapDisplayer(20) draws each image with a 20-pixel corner radius. The same
		// drawable is shown while loading, for empty URIs and on failure.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(2130837576)
				.showImageForEmptyUri(2130837576).showImageOnFail(2130837576)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();

		listView = (ListView) findViewById(android.R.id.list);
		((ListView) listView).setAdapter(new ImageListAdapter(ImageListActivity.this));
		listView.setOnItemClickListener(new ImageListItemClickListener(ImageListActivity.this));
	}
}
