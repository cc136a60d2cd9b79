package com.obdafen.alchetron_topics;

import android.widget.ImageView;

/**
 * Stored as a grid cell's tag so that getView can reuse the cell's views without looking them up
 * again.
 */
public class ChangePhotoCustomGalleryActivity$GalleryAdapter$ViewHolder {
        ImageView thumbnail;
        ImageView selectionMark;
        final ChangePhotoCustomGalleryActivity$GalleryAdapter adapter;

        public ChangePhotoCustomGalleryActivity$GalleryAdapter$ViewHolder(ChangePhotoCustomGalleryActivity$GalleryAdapter adapter) {
            this.adapter = adapter;
        }
    }
