/*
 * Detects whether the soft keyboard is open on every global layout of the comment screen. It does
 * this by comparing the window's visible frame with the full root height. It dismisses the
 * emoticons popup when that gap shrinks, records the gap in activity.pendingCount, and sets
 * emoticonsVisible and the emoticons height from it.
 */
package com.obdafen.alchetron_topics;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final TopicCommentsActivity activity;
	private final View rootView;
	
	KeyboardVisibilityListener(TopicCommentsActivity activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
	}
	
	public void onGlobalLayout() {
		final Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // Example: a root height of 1920 with a visible bottom of 1100 gives a heightDiff of 820,
        // the space covered by the keyboard.
        final int heightDiff = rootView.getRootView().getHeight() - (r.bottom);
        
        // pendingCount holds the previous gap. Going from 820 to 0 gives 820 > 50, so the popup is
        // dismissed.
        if (activity.pendingCount - heightDiff > 50) {     // shrank by more than 50 pixels, the keyboard was probably closed
           activity.emoticonsPopup.dismiss();
        }
        
        // The gap is stored before the threshold test so the next layout pass compares against
        // this value.
        activity.pendingCount = heightDiff;
      
        if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
        	activity.emoticonsVisible = true;
		    // Passing the measured gap lets the emoticons area take the keyboard's height.
		    activity.setEmoticonsHeight(heightDiff);            	            
        } 
        else {
        	activity.emoticonsVisible = false;
        } 
	}
	
}
