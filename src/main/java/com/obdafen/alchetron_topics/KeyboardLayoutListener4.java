/*
 * Infers the soft keyboard's height after each layout from the gap between the root view's height
 * and the bottom of the visible window.
 */
package com.obdafen.alchetron_topics;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener4 implements ViewTreeObserver.OnGlobalLayoutListener {

	final UserPhotosCommentsActivity activity;
	private final View rootView;
	
	KeyboardLayoutListener4(UserPhotosCommentsActivity activity, View rootView){
		this.activity = activity;
		this.rootView = rootView;
	}
	
	@Override
	public void onGlobalLayout() {
		Rect screenSize = new Rect();
		rootView.getWindowVisibleDisplayFrame(screenSize);

		// For example, a root 1920 px tall with a visible bottom of 1100 gives 820, read as
		// keyboard open; a gap of 100 or less counts as closed.
		int screenHeight = rootView.getRootView().getHeight() - screenSize.bottom;
		
		// A drop of more than 50 px since the last layout, such as 820 to 0, means the keyboard
		// went away, so the emoticons popup is dismissed too.
		if((activity.pendingCount - screenHeight) > 50) {
			activity.emoticonsPopup.dismiss();
		}
		
		activity.pendingCount = screenHeight;
		
		if(screenHeight > 100) {
			activity.keyboardVisible = true;
			activity.setCommentsHeight(screenHeight);
		}else{
			activity.keyboardVisible = false;
		}
	}
}
