package com.lanravex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Zoomable image view: pinch to zoom, double tap to zoom in one step (or back out at the top),
 * drag to pan and fling to pan with an eased slow-down. A long press is passed on, so the view
 * can open a context menu.
 */
public class ImageViewTouch extends ImageViewTouchBase {

	/** Smallest drag or fling distance, in pixels, that moves the image. */
	private static final float MIN_FLING_DISTANCE = 1f;

	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;
	/** How much each double tap multiplies the zoom. */
	private float mScaleFactor = 3f;

	public ImageViewTouch(Context context) {
		super(context);
		init(context);
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		mGestureDetector = new GestureDetector(context, new GestureListener(), null, true);
		setLongClickable(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		if (!mScaleDetector.isInProgress()) {
			mGestureDetector.onTouchEvent(event);
		}
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP && getScale() < getMinZoom()) {
			// A pinch that ended below the smallest zoom springs back to it.
			zoomTo(getMinZoom(), getWidth() / 2f, getHeight() / 2f, DEFAULT_ANIMATION_DURATION);
		}
		return true;
	}

	@Override
	protected void onZoomAnimationCompleted(float scale) {
		if (scale < getMinZoom()) {
			zoomTo(getMinZoom(), getWidth() / 2f, getHeight() / 2f, DEFAULT_ANIMATION_DURATION);
		}
	}

	/** The zoom a double tap leads to: one step further in, or back to 1 at the maximum. */
	protected float onDoubleTapPost(float scale, float maxZoom) {
		if ((scale * mScaleFactor) <= maxZoom) {
			return scale * mScaleFactor;
		}
		return 1f;
	}

	/** Pinch zoom around the fingers' focus point, kept between half the minimum and the maximum. */
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float targetScale = getScale() * detector.getScaleFactor();
			targetScale = Math.min(getMaxZoom(), Math.max(targetScale, getMinZoom() * 0.5f));
			zoomTo(targetScale, detector.getFocusX(), detector.getFocusY());
			invalidate();
			return true;
		}
	}

	/** Double tap, drag, fling and long press. */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			float targetScale = onDoubleTapPost(getScale(), getMaxZoom());
			targetScale = Math.min(getMaxZoom(), Math.max(targetScale, getMinZoom()));
			zoomTo(targetScale, e.getX(), e.getY(), DEFAULT_ANIMATION_DURATION);
			invalidate();
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// At the fitted size there is nothing to pan, so the drag goes to the parent (a pager
			// turns the page).
			if (getScale() == 1f || e1 == null || e2 == null) {
				return false;
			}
			if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1 || mScaleDetector.isInProgress()) {
				return false;
			}
			scrollBy(-distanceX, -distanceY);
			invalidate();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (getScale() == 1f || e1 == null || e2 == null) {
				return false;
			}
			if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1 || mScaleDetector.isInProgress()) {
				return false;
			}
			float diffX = e2.getX() - e1.getX();
			float diffY = e2.getY() - e1.getY();
			if (Math.abs(velocityX) > 800 || Math.abs(velocityY) > 800) {
				if (Math.abs(diffX) < MIN_FLING_DISTANCE && Math.abs(diffY) < MIN_FLING_DISTANCE) {
					return false;
				}
				scrollBy(diffX / 2, diffY / 2, 300);
				invalidate();
				return true;
			}
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			if (isLongClickable() && !mScaleDetector.isInProgress()) {
				setPressed(true);
				performLongClick();
			}
		}
	}
}
