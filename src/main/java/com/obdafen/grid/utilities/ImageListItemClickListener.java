package com.obdafen.grid.utilities;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a list row opens the pager at that image.
 */
class ImageListItemClickListener implements AdapterView.OnItemClickListener {

	final ImageListActivity activity;

	ImageListItemClickListener(ImageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openImagePager(position);
	}
}
