/*
 * Handles a tap in the file list by saving the scroll position, switching currentDir to the tapped
 * entry and starting a FileLoadTask to reload the list. If that switch throws, the previous
 * directory is restored and reloaded; any other exception goes to ACRA's error reporter.
 */
package com.obdafen.grid.utilities;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import org.acra.ACRA;

class FileItemClickListener implements AdapterView.OnItemClickListener
{
	final FileSelectionActivity activity;
	
	FileItemClickListener(FileSelectionActivity activityIn)
	{
		activity=activityIn;
	}
	
	@Override public void onItemClick(AdapterView<?> parent,View view,int position,long id) 
		{
		try
			{
			// First visible row and its pixel offset are kept to restore the scroll spot later;
			// with no child views the offset is 0.
			activity.lastPosition=activity.listView.getFirstVisiblePosition();
			View v = activity.listView.getChildAt(0);
			activity.lastTop=(v==null)?0:v.getTop();
			
			File old = activity.currentDir;
			
			// A single checked item ends multi-select mode.
			if (activity.multiSelect && activity.listView.getCheckedItemCount()==1)
				{
				activity.multiSelect=false;
				}
			
			try
				{
				// A position beyond fileList leaves the directory unchanged and starts no load.
				if (position < activity.fileList.size())
					{
					File newDir = (File)activity.fileList.get(position);
					activity.currentDir=newDir;
					new FileLoadTask(activity).execute("sadjfldsjkf");
					}
				}
			catch (Throwable ex)
			 		{
					activity.currentDir=old;
					new FileLoadTask(activity).execute("sadjfldsjkf");
					}
			}
			catch (Exception ex)
			{
				ACRA.getErrorReporter().handleException(ex);
			}
		}

}
