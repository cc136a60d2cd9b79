package com.obdafen.grid.utilities;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a grid cell opens the pager at that image.
 */
class ImageGridItemClickListener implements AdapterView.OnItemClickListener {

	final ImageGridActivity activity;

	ImageGridItemClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openImagePager(position);
	}
}
