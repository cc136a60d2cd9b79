/*
 * Opens the image pager for a tapped photo.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class PhotoPagerClickListener implements AdapterView.OnItemClickListener {
	
	final UserPhotosActivity activity;
	
	PhotoPagerClickListener(UserPhotosActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View convertView, int position, long arg3) {
		activity.selectedPosition = position;
		// The list position is shifted down by one, so position 3 opens image 2, while position 0
		// maps to -1 and opens nothing.
		int imagePosition = position - 1;
		if (imagePosition != -1) {
			activity.goToImagePagerActivity(imagePosition);
		}
	}
}
