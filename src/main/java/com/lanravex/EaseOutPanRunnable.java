/*
 * Animates a pan of imageView by a total offset of (targetX, targetY) over duration milliseconds,
 * one frame per run. Each run measures time since startTime, asks the view's mEasing for the eased
 * total offset so far and pans by the change since the previous frame. It reposts itself to
 * mHandler until time is up, then scrolls by any offset getCenter reports.
 */
package com.lanravex;

import android.graphics.RectF;

class EaseOutPanRunnable implements Runnable 
{
	final ImageViewTouchBase imageView;
	private final double duration;
	private final long startTime;
	private final double targetX;
	private final double targetY;
	/**
	 * Offsets already applied; they start at zero so the first frame pans the whole eased value.
	 */
	double lastX;
	double lastY;

	EaseOutPanRunnable(final ImageViewTouchBase imageViewTouchBase,final double durationIn,final long startTimeIn,final double targetXIn,final double targetYIn)
		{
		this.imageView=imageViewTouchBase;
		
		this.duration=durationIn;
		this.startTime=startTimeIn;
		this.targetX=targetXIn;
		this.targetY=targetYIn;
		lastX=0;
		lastY=0;
		}

	@Override public void run() 
			{
			final long now = System.currentTimeMillis();
			// Capping at duration makes a late last frame land exactly on the curve's end and stop
			// the loop.
			final double currentMs = Math.min(duration,now - startTime);
			
			final double x = imageView.mEasing.easeOut(currentMs, 0, targetX, duration);
			final double y = imageView.mEasing.easeOut(currentMs, 0, targetY, duration);
			
			// Easing returns the total offset from the start, so only the difference is panned;
			// e.g. 30 then 45 pans 15.
			imageView.panBy(x - lastX, y - lastY);
			lastX = x;
			lastY = y;
			
			if (currentMs < duration)
				{
				imageView.mHandler.post(this);
				} 
			else
				{
				final RectF centerRect = imageView.getCenter(imageView.mSuppMatrix,true,true);
				if (centerRect.left != 0 || centerRect.top != 0)
					{
					imageView.scrollBy(centerRect.left,centerRect.top);
					}
				}
			}
}
