/*
 * Groups the views of one comment row with the adapter that owns that row. It has no behavior, and
 * every view field stays null until other code assigns it.
 */
package com.obdafen.alchetron_topics;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdafen.grid.utilities.DynamicImageView;
import com.obdafen.grid.utilities.RoundedImageView;

class CommentViewHolder {
	TextView titleText;
	TextView dateText;
	TextView bodyText;
	DynamicImageView attachmentImage;
	ImageView iconImage;
	RoundedImageView avatarImage;
	RelativeLayout rootLayout;
	LinearLayout actionLayout;
	
	/**
	 * The adapter is fixed at construction, while the view fields can be reassigned freely.
	 */
	final TopicCommentsActivity.EndlessAdapter adapter;
	
	CommentViewHolder(TopicCommentsActivity.EndlessAdapter adapter) {
		this.adapter = adapter;
	}
}
