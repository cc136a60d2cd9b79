/*
 * View holder for a right-side message row, caching its rounded image, its text view and the
 * owning adapter.
 */
package com.obdafen.alchetron_topics;

import android.widget.TextView;

import com.obdafen.grid.utilities.RoundedImageView;

class MessagesRightSideHolder {
	RoundedImageView roundedImage;
	public TextView textView;
	final MessagesActivity.RightSideEndlessAdapter adapter;

	MessagesRightSideHolder(
			MessagesActivity.RightSideEndlessAdapter adapter) {
		this.adapter = adapter;
	}

}
