package com.obdafen.alchetron_topics;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdafen.grid.utilities.RoundedImageView;

/**
 * Holds the views of one row of the private cloud files list. Each row type fills only its own
 * fields: initialView to rateTopicButton for a topic row, imageView to rightRateButton for a file or
 * photo row, headerText and deleteLayout for a cloud file row, avatarView to rateUserButton for a
 * user row.
 */
class ViewHolder6 {

	final PrivateCloudFilesActivity.EndlessAdapter adapter;

	TextView initialView;
	TextView titleView;
	TextView voltsView;
	TextView extraView;
	TextView rateTopicButton;

	ImageView imageView;
	TextView leftVoltsView;
	TextView fileNameView;
	TextView rightVoltsView;
	TextView photoTitleView;
	TextView secondaryView;
	TextView tertiaryView;
	TextView leftRateButton;
	TextView rightRateButton;

	TextView headerText;
	LinearLayout deleteLayout;

	RoundedImageView avatarView;
	TextView userNameView;
	TextView commentCountView;
	TextView rateUserButton;

	ViewHolder6(PrivateCloudFilesActivity.EndlessAdapter adapter) {
		this.adapter = adapter;
	}
}
