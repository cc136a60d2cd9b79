package com.obdafen.alchetron_topics;

import android.widget.ImageView;

	/**
	 * Cached child views of one grid cell, stored as that cell's tag.
	 */
	public class CustomGalleryActivity$GalleryAdapter$ViewHolder {
		ImageView thumbnail;
		ImageView selectedIndicator;
		
		final CustomGalleryActivity$GalleryAdapter adapter;
		
		public CustomGalleryActivity$GalleryAdapter$ViewHolder(CustomGalleryActivity$GalleryAdapter adapter) {
			this.adapter = adapter;
		}
		
	}
