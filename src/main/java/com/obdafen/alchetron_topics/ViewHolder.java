/*
 * Holds a row's label and rounded image for the notifications side-list adapter, so the views can
 * be reused.
 */
package com.obdafen.alchetron_topics;

import android.widget.TextView;

import com.obdafen.grid.utilities.RoundedImageView;

class ViewHolder {
	final HomeNotificationsActivity.RightSideEndlessAdapter outer;

	public TextView label;

	RoundedImageView image;

	ViewHolder(HomeNotificationsActivity.RightSideEndlessAdapter textEndlessAdapter) {
		this.outer = textEndlessAdapter;
	}
}
