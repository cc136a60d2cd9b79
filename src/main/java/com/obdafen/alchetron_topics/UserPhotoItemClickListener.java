/*
 * Opens another user's profile when a right-side row is tapped.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class UserPhotoItemClickListener implements AdapterView.OnItemClickListener {

	final UserPhotosActivity activity;
	
	UserPhotoItemClickListener(UserPhotosActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View row, int position, long arg3) {	
		activity.selectedPosition = position;
		// The list position is shifted down by one into rightSideModels, so position 1 reads model
		// 0, and that model's photo id is used as the user id.
		String selectedUserId = activity.rightSideModels.get(position - 1).getPhotoid();
		activity.goToOtherUserProfile(selectedUserId, activity.context, activity.refreshLayout, activity.noInternetText, activity.retryLayout);
	}
}
