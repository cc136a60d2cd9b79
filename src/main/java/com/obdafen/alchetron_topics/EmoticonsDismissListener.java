/*
 * When the emoticons popup closes, this hides the activity's emoticons container, and the GONE
 * state also frees its space in the layout.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.PopupWindow;

class EmoticonsDismissListener implements PopupWindow.OnDismissListener {
	
	final UserPhotosCommentsActivity activity;
	
	EmoticonsDismissListener(UserPhotosCommentsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.emoticonsContainer.setVisibility(View.GONE);
	}  
}
