/*
 * Gives grid cells touch feedback. Pressing paints a highlight background, and lifting or
 * cancelling clears it to transparent. Other actions are ignored, and every event returns false so
 * click and long-click handlers still fire.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

class PrivateGalleryTouchListener implements View.OnTouchListener {
	final UploadPrivateCloudFilesActvity.GalleryAdapter adapter;

	PrivateGalleryTouchListener(
			UploadPrivateCloudFilesActvity.GalleryAdapter adapter) {
		this.adapter = adapter;
	}

	@SuppressLint("InlinedApi")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			view.setBackgroundColor(0x99B9D7F9);
			break;
		case MotionEvent.ACTION_UP:
			// On API 9 and 10 only the background is cleared. Later versions also put the view on
			// a software layer, using setLayerType, which exists from API 11.
			if ((Build.VERSION.SDK_INT == 9)
					|| (Build.VERSION.SDK_INT == 10)) {
				view.setBackgroundColor(0x00000000);
			} else {
				view.setBackgroundColor(0x00000000);
				view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		case MotionEvent.ACTION_CANCEL:
			if ((Build.VERSION.SDK_INT == 9)
					|| (Build.VERSION.SDK_INT == 10)) {
				view.setBackgroundColor(0x00000000);
			} else {
				view.setBackgroundColor(0x00000000);
				view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		default:
			break;
		}
		return false;
	}
}
