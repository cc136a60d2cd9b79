package com.obdafen.grid.utilities;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a gallery item opens the pager at that image.
 */
class ImageGalleryItemClickListener implements AdapterView.OnItemClickListener {

	final ImageGalleryActivity activity;

	ImageGalleryItemClickListener(ImageGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openImagePager(position);
	}
}
