package com.obdafen.alchetron_topics;

import android.widget.ImageView;
import android.widget.TextView;
import com.obdafen.grid.utilities.RoundedImageView;

/**
 * Views of one row of the photos list; only the fields of the row's layout are set.
 */
class RowHolder {

	final UserPhotosActivity.EndlessAdapter adapter;
	TextView commentButton;
	TextView contextMenuButton;
	TextView fileGrade;
	ImageView fileImage;
	TextView fileMem;
	TextView fileStar;
	TextView fileStar2;
	TextView fileTitle;
	TextView fileType;
	TextView fileView;
	TextView fileVolts;
	ImageView photoImage;
	TextView photoTitle;
	TextView photoVoltButton;
	TextView photoVoltCount;
	TextView sharePhotoButton;
	TextView topicCommentCount;
	TextView topicLetter;
	TextView topicStar;
	TextView topicTitle;
	TextView topicVolts;
	TextView userMenuButton;
	TextView userName;
	RoundedImageView userProfileImage;
	TextView userRate;

	RowHolder(UserPhotosActivity.EndlessAdapter adapter) {
		this.adapter = adapter;
	}
}

