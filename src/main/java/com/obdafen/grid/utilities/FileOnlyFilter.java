/*
 * A FileFilter accepting only regular files, so directories are left out; the activity is not
 * consulted.
 */
package com.obdafen.grid.utilities;

import java.io.File;
import java.io.FileFilter;

class FileOnlyFilter implements FileFilter
{
	final FileSelectionActivity activity;
	
	FileOnlyFilter(FileSelectionActivity activityIn)
	{
		activity=activityIn;
	}
	
	public boolean accept(File file)
		{
		return file.isFile();
		}
}
