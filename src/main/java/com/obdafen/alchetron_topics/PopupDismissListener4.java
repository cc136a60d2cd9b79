/*
 * Hides the emoticons container whenever the emoticons popup is dismissed, whichever way it was
 * closed.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener4 implements PopupWindow.OnDismissListener { 
	
	final TopicCommentsActivity activity;
	
	PopupDismissListener4(TopicCommentsActivity activity) {
		this.activity = activity;
	}
	
	public void onDismiss() {
        activity.emoticonsContainer.setVisibility(View.GONE);
    }
}
