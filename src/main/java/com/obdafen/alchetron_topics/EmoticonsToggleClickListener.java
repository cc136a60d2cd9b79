/*
 * Toggles the emoticons popup. When the popup is hidden it asks the activity to open it, passing
 * the activity's current keyboard state, height and views; otherwise it dismisses the popup.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

class EmoticonsToggleClickListener implements View.OnClickListener {
	
	final UserPhotosCommentsActivity activity;
	
	EmoticonsToggleClickListener(UserPhotosCommentsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {		
		if(!activity.emoticonsPopup.isShowing()){
			activity.openEmoticonsKeyboard(activity.keyboardVisible, activity.keyboardHeight, activity.emoticonsPopup, activity.emoticonsContainer, activity.rootLayout, activity.commentInput);
		}
		else {
			activity.emoticonsPopup.dismiss();
		}
	}
}
