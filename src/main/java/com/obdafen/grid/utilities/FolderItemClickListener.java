/*
 * Handles a tap in the folder list: it saves the scroll position, switches currentDir to the
 * tapped folder and calls loadDirectory directly on the calling thread. If either step throws, the
 * previous directory is restored and loaded again.
 */
package com.obdafen.grid.utilities;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FolderItemClickListener implements AdapterView.OnItemClickListener
{
	final FolderSelectionActivity activity;
	
	FolderItemClickListener(FolderSelectionActivity activityIn)
	{
		activity=activityIn;
	}

	@Override public void onItemClick(AdapterView<?> parent,View view,int position,long id) 
		{
		activity.lastPosition=activity.listView.getFirstVisiblePosition();
		View v = activity.listView.getChildAt(0);
		activity.lastTop=(v==null)?0:v.getTop();
		
		File old = activity.currentDir;
		try
			{
			// A position beyond folderList leaves the directory as it was and loads nothing.
			if (position < activity.folderList.size())
				{
				File newDir = (File)activity.folderList.get(position);
				activity.currentDir=newDir;
				activity.loadDirectory();
				}
			}
		catch (Throwable ex)
		 		{
			activity.currentDir=old;
			activity.loadDirectory();
			}
		}
}
