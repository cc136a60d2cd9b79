/*
 * Holds a drawable, matrix and zoom limits and passes them to imageView.setImageDrawable when run,
 * so that call can be posted to a handler and made later.
 */
package com.lanravex;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

class SetImageDrawableRunnable implements Runnable
{
	final ImageViewTouchBase imageView;
	private final Drawable drawable;
	private final Matrix matrix;
	private final float minZoom;
	private final float maxZoom;

	SetImageDrawableRunnable(ImageViewTouchBase imageViewTouchBase,Drawable drawable,Matrix matrix,float minZoom,float maxZoom)
		{
		this.imageView=imageViewTouchBase;
		this.drawable=drawable;
		this.matrix=matrix;
		this.minZoom=minZoom;
		this.maxZoom=maxZoom;
		}
	
	@Override public void run()
		{
		imageView.setImageDrawable(drawable,matrix,minZoom,maxZoom);
		}
}
