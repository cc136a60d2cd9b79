/*
 * Makes the search box act as a launcher. Gaining focus opens the common search screen, and the
 * focus is then cleared so the box can trigger again on the next tap.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;

class UserPhotosFocusListener implements View.OnFocusChangeListener {
	
	final UserPhotosActivity activity;
	
	UserPhotosFocusListener(UserPhotosActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			Intent searchIntent = new Intent(activity.context, CommonSearchActivity.class);
			activity.startActivity(searchIntent);
		}
		
		activity.searchEditText.clearFocus();
	}

}
