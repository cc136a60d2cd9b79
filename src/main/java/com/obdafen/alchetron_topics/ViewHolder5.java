package com.obdafen.alchetron_topics;

import android.widget.ImageView;
import android.widget.TextView;

import com.obdafen.grid.utilities.RoundedImageView;

/**
 * Holds the views of one row of the private cloud list. Each row type fills only its own fields:
 * letterView to actionView for a topic row, imageView to actionViewB for a file or photo row,
 * topicView and editView for a folder row, avatarView to ratingButton for a user row.
 */
class ViewHolder5 {

	final PrivateCloudActivity.EndlessAdapter adapter;

	TextView letterView;
	TextView nameView;
	TextView voltsView;
	TextView hiddenView;
	TextView actionView;

	ImageView imageView;
	TextView ratingView;
	TextView titleView;
	TextView dateView;
	TextView photoTitleView;
	TextView countView;
	TextView footerView;
	TextView actionViewA;
	TextView actionViewB;

	TextView topicView;
	TextView editView;

	RoundedImageView avatarView;
	TextView userNameView;
	TextView commentCountView;
	TextView ratingButton;

	ViewHolder5(PrivateCloudActivity.EndlessAdapter adapter) {
		this.adapter = adapter;
	}
}
