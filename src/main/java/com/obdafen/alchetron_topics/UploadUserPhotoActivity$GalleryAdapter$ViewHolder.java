package com.obdafen.alchetron_topics;

import android.widget.ImageView;

/**
 * Holds the two image views of one grid cell and is stored as the cell view's tag.
 */
public class UploadUserPhotoActivity$GalleryAdapter$ViewHolder {
	ImageView imageView;
	ImageView selectedMark;
	final UploadUserPhotoActivity$GalleryAdapter adapter;

	public UploadUserPhotoActivity$GalleryAdapter$ViewHolder(UploadUserPhotoActivity$GalleryAdapter gridadapter) {
		adapter = gridadapter;
	}
}
