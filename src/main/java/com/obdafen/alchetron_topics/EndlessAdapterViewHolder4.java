package com.obdafen.alchetron_topics;

import android.widget.ImageView;
import android.widget.TextView;

import com.obdafen.grid.utilities.RoundedImageView;

/**
 * Holds the views of one WelcomeToAlchetron row. Only the fields of the row's own view type (topic,
 * file, request or user row) are set; the others stay null.
 */
class EndlessAdapterViewHolder4 {
	final WelcomeToAlchetronActivity.EndlessAdapter adapter;
	// topic row
	TextView letterView, nameView, voltsView, extraView, actionView;
	// file row
	ImageView photoView;
	TextView ratingView, titleView, captionView, photoTitleView, countView, extraCountView, upVoteView, downVoteView;
	// request row
	TextView requestTitleView, requestButton, requestSentView;
	RoundedImageView avatarView;
	// user row
	RoundedImageView userAvatarView;
	TextView userNameView, ratingUpView, ratingDownView;

	EndlessAdapterViewHolder4(WelcomeToAlchetronActivity.EndlessAdapter adapter) {
		this.adapter = adapter;
	}
}
