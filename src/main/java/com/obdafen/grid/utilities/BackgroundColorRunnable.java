/*
 * Sets a view's background colour when run, so the change can be posted and applied later.
 */
package com.obdafen.grid.utilities;

import android.view.View;

class BackgroundColorRunnable implements Runnable
{
	private final View view;
	private final int color;
	
	BackgroundColorRunnable(View viewIn, int colorIn)
	{
		view=viewIn;
		color=colorIn;
	}
	
	public void run()
		{
		view.setBackgroundColor(color);
		}
}
