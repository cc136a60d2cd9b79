/*
 * Makes the image view square: after normal measuring, the height is set equal to the measured
 * width. For example, a view measured 300px wide becomes 300×300 whatever the image's aspect
 * ratio.
 */
package com.obdafen.grid.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView
{

	public SquareImageView(Context context)
	{
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasuredSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasuredSpec);

		int width = getMeasuredWidth();
		setMeasuredDimension(width, width);
	}

}
