package com.obdafen.alchetron_topics;

import android.widget.ImageView;
import android.widget.TextView;
import com.obdafen.grid.utilities.RoundedImageView;

/**
 * Views of one row of the other user's list; only the fields of the row's layout are set.
 */
class EndlessRowHolder {

	final UserPhotoOtherUserActivity.EndlessAdapter adapter;
	TextView commentCountView;
	TextView hiddenTextView;
	TextView hiddenTextView2;
	TextView hiddenView;
	TextView initialView;
	TextView nameView;
	TextView photoTitleView;
	ImageView photoView;
	TextView photoVoltsView;
	TextView rateLeftView;
	TextView rateRightView;
	TextView rateView;
	TextView shareView;
	TextView titleView;
	ImageView topicImageView;
	TextView topicTitleView;
	TextView topicVoltsAltView;
	TextView topicVoltsView;
	RoundedImageView userImageView;
	TextView userNameView;
	TextView userRateAltView;
	TextView userRateView;
	TextView voltsLabelView;
	TextView voltsView;

	EndlessRowHolder(UserPhotoOtherUserActivity.EndlessAdapter adapter) {
		this.adapter = adapter;
	}
}

