/*
 * Long-press handler for the single-photo screen that does nothing and returns false, so the press
 * is not consumed.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

class SinglePhotoLongClickListener implements View.OnLongClickListener {
	final UploadSinglePhotoActivity activity;

	SinglePhotoLongClickListener(UploadSinglePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		return false;
	}
}
