/*
 * Long-click listener for the user-photo screen that does nothing and returns false, leaving the
 * event unconsumed.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

class UserPhotoLongClickListener implements View.OnLongClickListener {
	
	final UploadUserPhotoActivity activity;

	UserPhotoLongClickListener(UploadUserPhotoActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public boolean onLongClick(final View view1) {
		
		return false;
		
	}
}
