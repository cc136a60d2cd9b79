/*
 * Toggles the emoticons popup. When it is hidden, the listener asks the activity to open the
 * emoticons keyboard with the current popup height, containers and edit text; when it is showing,
 * the listener dismisses it.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

class EmoticonsButtonListener implements View.OnClickListener { 
	
	final TopicCommentsActivity activity;
	
	EmoticonsButtonListener(TopicCommentsActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		if (!activity.emoticonsPopup.isShowing()) {
            // Both branches pass the current value of emoticonsVisible (true in the first, false
            // in the second), so this equals passing that flag directly.
            if(activity.emoticonsVisible) {
            	activity.openEmoticonsKeyboard(activity.emoticonsVisible,activity.popupHeight,activity.emoticonsPopup,activity.emoticonsContainer,activity.contentLayout,activity.commentEditText);
            } else {
            	activity.openEmoticonsKeyboard(false,activity.popupHeight,activity.emoticonsPopup,activity.emoticonsContainer,activity.contentLayout,activity.commentEditText);        		
            }
        } 
        else {
            activity.emoticonsPopup.dismiss();
        }
    }
}
