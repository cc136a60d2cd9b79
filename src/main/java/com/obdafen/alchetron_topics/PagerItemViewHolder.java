/*
 * Holds the image, caption field and remove button of one inflated pager page, together with the
 * adapter that created it.
 */
package com.obdafen.alchetron_topics;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class PagerItemViewHolder {
	public ImageView image;
	public EditText caption;
	public TextView removeButton;
	final PhotoPagerAdapter owner;
	
	PagerItemViewHolder(PhotoPagerAdapter owner) {
		this.owner = owner;
	}
}
