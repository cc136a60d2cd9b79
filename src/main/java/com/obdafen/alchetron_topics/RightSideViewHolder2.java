/*
 * Row view holder for the right-side list, caching the row's text and rounded image and keeping
 * the adapter it belongs to.
 */
package com.obdafen.alchetron_topics;

import android.widget.TextView;

import com.obdafen.alchetron_topics.UserPhotosActivity.RightSideEndlessAdapter;
import com.obdafen.grid.utilities.RoundedImageView;

class RightSideViewHolder2 {
	
	final RightSideEndlessAdapter adapter;
	
	RightSideViewHolder2(RightSideEndlessAdapter adapter){
		this.adapter = adapter;
	}
	
	public TextView text;
	RoundedImageView image;

}
