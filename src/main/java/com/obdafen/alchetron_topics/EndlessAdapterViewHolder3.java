package com.obdafen.alchetron_topics;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdafen.grid.utilities.DynamicImageView;
import com.obdafen.grid.utilities.RoundedImageView;

/**
 * Holds the views of one row of the share messages list. Only the fields of the row's own view
 * type (topic, photo, share message or user row) are set; the others stay null.
 */
class EndlessAdapterViewHolder3 {
	final MyShareMessagesActivity.EndlessAdapter adapter;
	// topic row
	TextView topicInitialView, topicNameView, votesView, separatorView;
	// photo row
	ImageView imageView;
	TextView titleLabel, detailLabel, voltsLabel, photoTitleLabel, commentLabel, fileTypeLabel;
	// share message row
	TextView shareMessageText, dateText, commentCountView, optionsView;
	DynamicImageView linkImageView;
	ImageView linkPlayIcon;
	RelativeLayout linkContainer;
	// user row
	RoundedImageView userImageView;
	TextView userNameView, userCommentCountView, userVoltsView;

	EndlessAdapterViewHolder3(MyShareMessagesActivity.EndlessAdapter adapter) {
		this.adapter = adapter;
	}
}
