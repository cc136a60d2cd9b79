package com.obdafen.alchetron_topics;

import android.widget.ImageView;

/**
 * Caches the thumbnail and selection-mark views of one recycled grid cell.
 */
public class UploadTopicFilesActivity$GalleryAdapter$ViewHolder {
		
		final UploadTopicFilesActivity$GalleryAdapter owner;
		
		public UploadTopicFilesActivity$GalleryAdapter$ViewHolder(UploadTopicFilesActivity$GalleryAdapter galleryadapter) {
			owner = galleryadapter;
		}
		ImageView thumbnail;
		ImageView selectedMark;
	}
