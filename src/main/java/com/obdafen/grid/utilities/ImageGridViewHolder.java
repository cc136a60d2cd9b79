package com.obdafen.grid.utilities;

import android.widget.ImageView;

/**
 * The image view of one grid cell, kept as the cell's tag.
 */
class ImageGridViewHolder {

	final ImageGridActivity.ImageAdapter adapter;
	ImageView imageView;

	ImageGridViewHolder(ImageGridActivity.ImageAdapter adapter) {
		this.adapter = adapter;
	}
}
