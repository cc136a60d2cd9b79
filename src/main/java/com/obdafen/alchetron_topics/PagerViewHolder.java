/*
 * Holds the image, remove button and caption field of one pager page, plus the adapter that
 * created it.
 */
package com.obdafen.alchetron_topics;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class PagerViewHolder {
	
	final ImagePagerAdapter2 adapter;	
	public ImageView thumbnail;
	public TextView removeButton;
	public EditText captionEdit;	
	PagerViewHolder(ImagePagerAdapter2 adapter) {
		super();
		this.adapter=adapter;
	}
}
