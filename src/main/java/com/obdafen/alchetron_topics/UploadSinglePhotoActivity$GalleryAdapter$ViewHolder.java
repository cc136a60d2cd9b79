package com.obdafen.alchetron_topics;

import android.widget.ImageView;

/**
 * Caches a row's views. adapter is the adapter that built it.
 */
public class UploadSinglePhotoActivity$GalleryAdapter$ViewHolder {
	ImageView image, selectedMark;
	final UploadSinglePhotoActivity$GalleryAdapter adapter;
	public UploadSinglePhotoActivity$GalleryAdapter$ViewHolder(UploadSinglePhotoActivity$GalleryAdapter capturedAdapter)
	{
		adapter = capturedAdapter;
	}
}
