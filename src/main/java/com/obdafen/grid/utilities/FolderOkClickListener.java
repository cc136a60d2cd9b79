/*
 * Forwards a click on the view it is attached to, to the activity's ok method.
 */
package com.obdafen.grid.utilities;

import android.view.View;

class FolderOkClickListener implements View.OnClickListener
{
	final FolderSelectionActivity activity;
	
	FolderOkClickListener(FolderSelectionActivity activityIn)
	{
		activity=activityIn;
	}

	@Override 
	public void onClick(View v)
		{
		activity.ok();
		}
}
