/*
 * A dialog button listener that takes no action of its own, so pressing the button does only what
 * the dialog does by default.
 */
package com.obdafen.grid.utilities;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
	final HomeActivity activity;
	
	DismissClickListener(HomeActivity activityIn)
	{
		activity=activityIn;
	}
	
	@Override public void onClick(DialogInterface dialog,int id)
		{
		
		}
}
