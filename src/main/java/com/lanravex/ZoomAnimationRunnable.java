/*
 * Animates a zoom from startZoom by zoomDelta around (focusX, focusY), one frame per run,
 * reposting itself to imageView.mHandler until duration milliseconds have passed since startTime.
 * When time is up it reports the reached scale to onZoomAnimationCompleted and then centres the
 * image on both axes.
 */
package com.lanravex;

class ZoomAnimationRunnable implements Runnable
{
	final ImageViewTouchBase imageView;
	private final float duration;
	private final long startTime;
	private final float zoomDelta;
	private final float startZoom;
	private final float focusX;
	private final float focusY;

	ZoomAnimationRunnable(ImageViewTouchBase imageViewTouchBase,float duration,long startTime,float zoomDelta,float startZoom,float focusX,float focusY)
		{
		this.imageView=imageViewTouchBase;
		this.duration=duration;
		this.startTime=startTime;
		this.zoomDelta=zoomDelta;
		this.startZoom=startZoom;
		this.focusX=focusX;
		this.focusY=focusY;
		}

	@Override public void run() 
		{
		final long now = System.currentTimeMillis();
		final float currentMs = Math.min(duration,now - startTime);
		// The eased value is the zoom gained so far; zoomTo takes an absolute scale, so it is
		// added to startZoom and no previous frame is kept.
		final float newZoomScale = (float)imageView.mEasing.easeInOut(currentMs,0f,zoomDelta,duration);
		
		imageView.zoomTo(startZoom + newZoomScale, focusX, focusY);
		
		if (currentMs < duration)
			{
			imageView.mHandler.post(this);
			} 
		else
			{
			imageView.onZoomAnimationCompleted(imageView.getScale());
			imageView.center(true,true);
			}
		}
}
