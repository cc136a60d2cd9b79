package com.obdafen.alchetron_topics;

import android.widget.ImageView;

/**
 * Holds one grid cell's views, reused through the convertView tag.
 */
public class UploadPrivateCloudFilesActvity$GalleryAdapter$ViewHolder {

    ImageView checkView;
    final UploadPrivateCloudFilesActvity$GalleryAdapter adapter;

    public UploadPrivateCloudFilesActvity$GalleryAdapter$ViewHolder(UploadPrivateCloudFilesActvity$GalleryAdapter adapter) {
        this.adapter = adapter;
    }
                ImageView thumbView;// SquareImageView
}
