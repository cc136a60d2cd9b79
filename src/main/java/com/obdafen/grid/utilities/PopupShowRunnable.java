/*
 * Sets the popup's height and shows it at the bottom of the window holding the layout, with no
 * offset, when run, so the display can be posted and done later.
 */
package com.obdafen.grid.utilities;

import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

class PopupShowRunnable implements Runnable
{
	final BaseActivity activity;
	private final PopupWindow popupWindow;
	private final int height;
	private final RelativeLayout layout;
	
	PopupShowRunnable(BaseActivity activityIn, PopupWindow popupIn, int heightIn, RelativeLayout layoutIn)
	{
		activity=activityIn;
		popupWindow=popupIn;
		height=heightIn;
		layout=layoutIn;
	}
	
	public void run()
		{
        // Height is set before showing so the popup opens at that size.
        popupWindow.setHeight(height);
        popupWindow.showAtLocation(layout,Gravity.BOTTOM,0,0);
		}
}
