package com.lanravex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that shows its drawable fitted and centred (the base matrix) and keeps the user's
 * zoom and pan in a second matrix (mSuppMatrix). Zoom and pan can be animated; each animation is
 * a runnable that reposts itself on mHandler until its duration has elapsed.
 */
public class ImageViewTouchBase extends ImageView {

	/**
	 * Easing curves of the animations: t is the elapsed time, b the start value, c the total
	 * change and d the duration.
	 */
	public static class Easing {

		/** Cubic ease-out: fast at first, slowing to a stop at b + c. */
		public double easeOut(double t, double b, double c, double d) {
			t = t / d - 1;
			return c * (t * t * t + 1) + b;
		}

		/** Cubic ease-in-out: slow at both ends, fastest halfway. */
		public double easeInOut(double t, double b, double c, double d) {
			t = t / (d / 2);
			if (t < 1) {
				return c / 2 * t * t * t + b;
			}
			t = t - 2;
			return c / 2 * (t * t * t + 2) + b;
		}
	}

	/** Duration of the animated zoom and pan, in milliseconds. */
	protected static final float DEFAULT_ANIMATION_DURATION = 200f;

	final Easing mEasing = new Easing();
	final Handler mHandler = new Handler();
	protected Matrix mBaseMatrix = new Matrix();
	final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDisplayMatrix = new Matrix();
	private final float[] mMatrixValues = new float[9];
	protected float mMinZoom = -1f;
	protected float mMaxZoom = -1f;
	private Runnable mLayoutRunnable = null;

	public ImageViewTouchBase(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// A drawable set before the view had a size is applied now that it has one.
		Runnable r = mLayoutRunnable;
		if (r != null) {
			mLayoutRunnable = null;
			r.run();
		}
		if (changed && getDrawable() != null) {
			getProperBaseMatrix(getDrawable(), mBaseMatrix);
			setImageMatrix(getImageViewMatrix());
			center(true, true);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		setImageDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		setImageDrawable(drawable, null, -1f, -1f);
	}

	/**
	 * Shows the drawable with an optional starting zoom matrix and zoom limits (-1 picks the
	 * defaults: 1 and the larger of 4 and the size that fills the view). Before the view has a
	 * size, the call is kept and repeated on the next layout.
	 */
	public void setImageDrawable(final Drawable drawable, final Matrix initialMatrix, final float minZoom,
			final float maxZoom) {
		if (getWidth() <= 0) {
			mLayoutRunnable = new SetImageDrawableRunnable(this, drawable, initialMatrix, minZoom, maxZoom);
			super.setImageDrawable(drawable);
			return;
		}
		super.setImageDrawable(drawable);
		if (drawable != null) {
			getProperBaseMatrix(drawable, mBaseMatrix);
		} else {
			mBaseMatrix.reset();
		}
		mSuppMatrix.reset();
		if (initialMatrix != null) {
			mSuppMatrix.set(initialMatrix);
		}
		mMinZoom = minZoom > 0 ? minZoom : 1f;
		mMaxZoom = maxZoom > 0 ? maxZoom : computeMaxZoom();
		setImageMatrix(getImageViewMatrix());
		center(true, true);
	}

	/** The larger of 4 and the zoom at which the drawable fills the view in both directions. */
	protected float computeMaxZoom() {
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return 4f;
		}
		float fw = (float) drawable.getIntrinsicWidth() / getWidth();
		float fh = (float) drawable.getIntrinsicHeight() / getHeight();
		return Math.max(4f, Math.max(fw, fh) * 4f);
	}

	public float getMaxZoom() {
		return mMaxZoom < 1 ? computeMaxZoom() : mMaxZoom;
	}

	public float getMinZoom() {
		return mMinZoom < 0 ? 1f : mMinZoom;
	}

	/** Fits the drawable inside the view, keeping its aspect ratio, and centres it. */
	protected void getProperBaseMatrix(Drawable drawable, Matrix matrix) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float w = drawable.getIntrinsicWidth();
		float h = drawable.getIntrinsicHeight();
		matrix.reset();
		if (w <= 0 || h <= 0) {
			return;
		}
		float scale = Math.min(viewWidth / w, viewHeight / h);
		matrix.postScale(scale, scale);
		matrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
	}

	/** The matrix that draws the image: the fitted base matrix followed by the user's zoom and pan. */
	public Matrix getImageViewMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	/** The drawable's bounds as drawn with the support matrix, or null without a drawable. */
	protected RectF getBitmapRect(Matrix supportMatrix) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return null;
		}
		Matrix m = new Matrix(mBaseMatrix);
		m.postConcat(supportMatrix);
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		m.mapRect(rect);
		return rect;
	}

	protected float getValue(Matrix matrix, int whichValue) {
		matrix.getValues(mMatrixValues);
		return mMatrixValues[whichValue];
	}

	/** The current zoom: 1 is the fitted size. */
	public float getScale() {
		return getValue(mSuppMatrix, Matrix.MSCALE_X);
	}

	/**
	 * The translation that brings the drawn image back into place: centred along an axis where it
	 * is smaller than the view, and with no gap at the edges where it is larger. (0, 0) when the
	 * image is already in place.
	 */
	protected RectF getCenter(Matrix supportMatrix, boolean horizontal, boolean vertical) {
		RectF offset = new RectF(0, 0, 0, 0);
		RectF rect = getBitmapRect(supportMatrix);
		if (rect == null) {
			return offset;
		}
		float height = rect.height();
		float width = rect.width();
		float deltaX = 0;
		float deltaY = 0;
		if (vertical) {
			int viewHeight = getHeight();
			if (height < viewHeight) {
				deltaY = (viewHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}
		}
		if (horizontal) {
			int viewWidth = getWidth();
			if (width < viewWidth) {
				deltaX = (viewWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}
		offset.set(deltaX, deltaY, 0, 0);
		return offset;
	}

	/** Moves the image back into place along the given axes. */
	protected void center(boolean horizontal, boolean vertical) {
		if (getDrawable() == null) {
			return;
		}
		RectF offset = getCenter(mSuppMatrix, horizontal, vertical);
		if (offset.left != 0 || offset.top != 0) {
			postTranslate(offset.left, offset.top);
		}
	}

	protected void postTranslate(float deltaX, float deltaY) {
		mSuppMatrix.postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	protected void postScale(float scale, float centerX, float centerY) {
		mSuppMatrix.postScale(scale, scale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
	}

	/** Pans by the given amount at once, without any centring. */
	protected void panBy(double dx, double dy) {
		postTranslate((float) dx, (float) dy);
	}

	/** Pans at once and brings the image back into place. */
	protected void scrollBy(float x, float y) {
		panBy(x, y);
		center(true, true);
	}

	/** Pans by the given amount over durationMs, easing out, then brings the image back into place. */
	protected void scrollBy(float distanceX, float distanceY, double durationMs) {
		mHandler.post(new EaseOutPanRunnable(this, durationMs, System.currentTimeMillis(), distanceX, distanceY));
	}

	/** Zooms to the scale (at most the maximum zoom) around the view's centre. */
	public void zoomTo(float scale) {
		zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
	}

	/** Zooms to the scale (at most the maximum zoom) around the focus point, then re-centres. */
	protected void zoomTo(float scale, float centerX, float centerY) {
		if (scale > getMaxZoom()) {
			scale = getMaxZoom();
		}
		float deltaScale = scale / getScale();
		postScale(deltaScale, centerX, centerY);
		center(true, true);
	}

	/** Zooms to the scale over durationMs around the focus point, easing in and out. */
	protected void zoomTo(float scale, float centerX, float centerY, float durationMs) {
		if (scale > getMaxZoom()) {
			scale = getMaxZoom();
		}
		float oldScale = getScale();
		mHandler.post(new ZoomAnimationRunnable(this, durationMs, System.currentTimeMillis(), scale - oldScale,
				oldScale, centerX, centerY));
	}

	/** Called when an animated zoom has reached its end. */
	protected void onZoomAnimationCompleted(float scale) {
	}
}
