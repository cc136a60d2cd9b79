package com.obdafen.grid.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/*
 * This class is used to find the height in proportion to the width of the image and 
 * keeps the aspect ratio as same.
 */
public class DynamicImageView extends ImageView {

	/** The fixed height. */
	private int fixedHeight = -1;

	/** The fixed width. */
	private int fixedWidth = -1;

	/**
	 * Instantiates a new dynamic image view.
	 * 
	 * @param context the context
	 * @param attrs the attrs
	 */
	public DynamicImageView(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	/* (non-Javadoc)
	 * @see android.widget.ImageView#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Fixed dimensions take precedence over the drawable's own size, but only when both are
		// set; -1 means unset.
		if (fixedHeight != -1 && fixedWidth != -1) {
			int width = View.MeasureSpec.getSize(widthMeasureSpec);
			// Height follows the measured width at the fixed ratio, rounded up; e.g. width 300
			// with fixed 200x150 gives 225.
			int height = (int) Math.ceil((float) width * fixedHeight / fixedWidth);
			setMeasuredDimension(width, height);
		} else {
			if (getDrawable() != null) {
				Drawable d = getDrawable();
				int width = View.MeasureSpec.getSize(widthMeasureSpec);
				// Without fixed sizes the drawable's intrinsic aspect ratio is kept, and the
				// height spec is not used.
				int height = (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
				setMeasuredDimension(width, height);
			} else {
				// With no drawable and no fixed size, measuring falls back to the normal ImageView
				// rules.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	/**
	 * Sets the fixed height.
	 * 
	 * @param height the new fixed height
	 */
	public void setFixedHeight(int height) {

		fixedHeight = height;
	}

	/**
	 * Sets the fixed width.
	 * 
	 * @param width the new fixed width
	 */
	public void setFixedWidth(int width) {

		fixedWidth = width;
	}
}
