/*
 * View holder for a row of the comment screen's list. It has plain fields for the row's layout,
 * images and texts, plus the adapter the row was made for.
 */
package com.obdafen.alchetron_topics;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdafen.alchetron_topics.UserPhotosCommentsActivity.EndlessAdapter;
import com.obdafen.grid.utilities.DynamicImageView;
import com.obdafen.grid.utilities.RoundedImageView;

class CommentViewHolder2 {
	
	final EndlessAdapter adapter;
	
	CommentViewHolder2(EndlessAdapter adapter){
		this.adapter = adapter;
	}
	
	LinearLayout layout;  
	RoundedImageView photoView;
	ImageView iconView;
	TextView titleView;
	TextView subtitleView;
	TextView countView;
	DynamicImageView dynamicPhotoView;
	RelativeLayout container;
}
