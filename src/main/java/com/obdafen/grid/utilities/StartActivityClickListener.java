/*
 * A dialog button listener that starts the activity described by the captured intent; the dialog
 * and button id are not checked.
 */
package com.obdafen.grid.utilities;

import android.content.DialogInterface;
import android.content.Intent;

class StartActivityClickListener implements DialogInterface.OnClickListener
{
	final HomeActivity activity;
	private final Intent intent;
	
	StartActivityClickListener(HomeActivity activityIn,Intent intentIn)
	{
		activity=activityIn;
		intent=intentIn;
	}
	
	@Override public void onClick(DialogInterface dialog,int id)
		{
		activity.startActivity(intent);
		}
}
