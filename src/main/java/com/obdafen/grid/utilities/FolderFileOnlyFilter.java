/*
 * A FileFilter accepting only regular files, so directories are excluded; the stored activity
 * takes no part in the test.
 */
package com.obdafen.grid.utilities;

import java.io.File;
import java.io.FileFilter;

class FolderFileOnlyFilter implements FileFilter
{
	final FolderSelectionActivity activity;
	
	FolderFileOnlyFilter(FolderSelectionActivity activityIn)
	{
		activity=activityIn;
	}

	@Override 
	public boolean accept(File file)
		{
		return file.isFile();
		}
}
