/*
 * Caches the title text and rounded user image of one right-side network row, with the adapter
 * that owns the row.
 */
package com.obdafen.alchetron_topics;

import android.widget.TextView;

import com.obdafen.grid.utilities.RoundedImageView;

class MyNetworkRightSideViewHolder {
	public TextView titleText;
	RoundedImageView userImage;
	final MyNetworkActivity.RightSideEndlessAdapter adapter;

	MyNetworkRightSideViewHolder(MyNetworkActivity.RightSideEndlessAdapter rightSideEndlessAdapter) {
		this.adapter = rightSideEndlessAdapter;
	}
}
