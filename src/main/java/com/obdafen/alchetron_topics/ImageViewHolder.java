package com.obdafen.alchetron_topics;

import android.widget.ImageView;

// This is the ViewHolder class containing the imageView variable to display it
class ImageViewHolder {
    /**
     * Back reference only; the holder keeps no other state besides the image view.
     */
    final ImagePagerAdapter3 adapter;
    public ImageView imageView;

    ImageViewHolder(ImagePagerAdapter3 adapter) {
        this.adapter = adapter;
    }
}
