package com.obdafen.grid.utilities;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that tells which way a list is dragged: onScrollDown when the finger moves down
 * (towards the top of the content), onScrollUp when it moves up. While ignoring (an animation
 * runs), drags are not reported. The touches are left to the list, so it still scrolls.
 */
public abstract class ScrollDetector implements View.OnTouchListener {

	private final GestureDetector gestureDetector;
	private boolean ignore;

	public ScrollDetector(Context context) {
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent first, MotionEvent current, float distanceX, float distanceY) {
				if (!ignore && Math.abs(distanceY) > Math.abs(distanceX)) {
					if (distanceY < 0) {
						onScrollDown();
					} else {
						onScrollUp();
					}
				}
				return false;
			}
		});
	}

	public abstract void onScrollDown();

	public abstract void onScrollUp();

	public void setIgnore(boolean ignore) {
		this.ignore = ignore;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return false;
	}
}
