/*
 * A FileFilter accepting an entry only when it is a directory; the stored activity takes no part
 * in the test.
 */
package com.obdafen.grid.utilities;

import java.io.File;
import java.io.FileFilter;

class FolderDirectoryOnlyFilter implements FileFilter
{
	final FolderSelectionActivity activity;
	
	FolderDirectoryOnlyFilter(FolderSelectionActivity activityIn)
	{
		activity=activityIn;
	}

	@Override 
	public boolean accept(File file)
		{
		return file.isDirectory();
		}
}
