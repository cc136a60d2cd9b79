/*
 * Holds the thumbnail, remove button and caption field of one inflated item, so they are looked up
 * once, along with the adapter that owns it.
 */
package com.obdafen.alchetron_topics;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class GalleryViewHolder {
	
	final SinglePhotoPagerAdapter adapter;	
	public ImageView thumbnail;
	public TextView removeButton;
	public EditText captionEdit;	
	GalleryViewHolder(SinglePhotoPagerAdapter adapter) {
		super();
		this.adapter=adapter;
	}
}
