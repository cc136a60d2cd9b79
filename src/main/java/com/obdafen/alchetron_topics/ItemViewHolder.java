package com.obdafen.alchetron_topics;

import android.widget.ImageView;
import android.widget.TextView;
import com.obdafen.grid.utilities.RoundedImageView;

/**
 * Views of one row of the profile list; only the fields of the row's layout are set.
 */
class ItemViewHolder {

	final UserProfileActivity.EndlessAdapter adapter;
	TextView categoryLabel;
	TextView circularLabel;
	TextView commentsButton;
	ImageView linkIcon;
	TextView linkTitle;
	TextView linkUpVolt;
	TextView linkUrl;
	TextView linkVoltCount;
	TextView linkedBy;
	TextView menuButton;
	TextView photoCommentCount;
	ImageView photoImage;
	TextView photoTitle;
	TextView photoVoltCount;
	TextView primaryVolts;
	TextView secondaryVolts;
	TextView shareButton;
	TextView sharedBy;
	TextView topicTitle;
	TextView topicUpVolt;
	TextView topicVoltCount;
	RoundedImageView userAvatar;
	TextView userName;
	TextView userUpVolt;
	TextView userVoltCount;

	ItemViewHolder(UserProfileActivity.EndlessAdapter adapter) {
		this.adapter = adapter;
	}
}

