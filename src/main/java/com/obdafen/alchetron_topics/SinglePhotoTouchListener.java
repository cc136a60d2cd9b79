/*
 * Gives single-photo grid cells touch feedback. Pressing paints a highlight background, and
 * lifting or cancelling clears it to transparent. Every event returns false so the cell's click
 * handling still runs.
 */
package com.obdafen.alchetron_topics;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

class SinglePhotoTouchListener implements View.OnTouchListener {
	final UploadSinglePhotoActivity.GalleryAdapter adapter;

	SinglePhotoTouchListener(
			UploadSinglePhotoActivity.GalleryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			view.setBackgroundColor(0x99B9D7F9);
			break;
		case MotionEvent.ACTION_UP:
			// On API 9 and 10 only the background is cleared. Later versions also switch the view
			// to a software layer through setLayerType, available from API 11.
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
