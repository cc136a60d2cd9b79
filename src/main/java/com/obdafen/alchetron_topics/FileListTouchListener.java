/*
 * On touch down or move over the file list, it records whether the floating icons count as
 * visible. If the topic image is showing, it marks them "hidden" and hides them.
 */
package com.obdafen.alchetron_topics;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class FileListTouchListener implements View.OnTouchListener {
	
	final TopicFilesActivity activity;	
	
	FileListTouchListener(TopicFilesActivity activity) {
		this.activity = activity;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		final int action = event.getAction();
		// Masking removes the pointer-index bits, so down and move events from any pointer match
		// these cases.
		switch (action & MotionEvent.ACTION_MASK){
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				boolean defaultImageStatus;
				defaultImageStatus = ((ImageView) activity.findViewById(R.id.TopicImage)).getVisibility() == View.GONE;
				if(defaultImageStatus) {
					activity.floatingIconsState = "visible";
				}
				else {
					activity.floatingIconsState = "hidden";
					// "topicFiles" is passed unchanged to tell hideFloatingIcons which screen is
					// calling.
					activity.hideFloatingIcons("topicFiles");
				}					
			break;
		}
		// Returning false leaves the event unconsumed, so the list still scrolls and receives item
		// clicks.
		return false;
	}
}
