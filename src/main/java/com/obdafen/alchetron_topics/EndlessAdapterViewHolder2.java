package com.obdafen.alchetron_topics;

import android.widget.ImageView;
import android.widget.TextView;

import com.obdafen.grid.utilities.RoundedImageView;

/**
 * Holds the views of one row of MyNetworkActivity's list. Only the fields of the row's own
 * layout are filled: topic rows (letter, title, subtitle, hidden id, action), file rows (photo,
 * name, coloured name, volts, photo title, extras, click targets), network rows (name, photo,
 * remove) and user rows (photo, name, ratings).
 */
class EndlessAdapterViewHolder2 {
	TextView letterView;
	TextView titleView;
	TextView subtitleView;
	TextView hiddenView;
	TextView actionView;

	ImageView photoView;
	TextView nameView;
	TextView colorTextView;
	TextView voltsView;
	TextView photoTitleView;
	TextView extraView1;
	TextView extraView2;
	TextView clickView1;
	TextView clickView2;

	TextView networkNameView;
	RoundedImageView networkPhotoView;
	TextView networkActionView;

	RoundedImageView userPhotoView;
	TextView userNameView;
	TextView ratingView1;
	TextView ratingView2;

	final MyNetworkActivity.EndlessAdapter adapter;

	EndlessAdapterViewHolder2(MyNetworkActivity.EndlessAdapter endlessAdapter) {
		adapter = endlessAdapter;
	}
}
