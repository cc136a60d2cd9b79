/*
 * Holds the caption field, remove text and image view of one private-cloud pager page, along with
 * the adapter that built it.
 */
package com.obdafen.alchetron_topics;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class PageViewHolder {
	final PrivateCloudPagerAdapter owner;
	public EditText editText;
	public TextView textView;
	public ImageView imageView;

	PageViewHolder(PrivateCloudPagerAdapter adapter) {
		this.owner = adapter;
	}
}
