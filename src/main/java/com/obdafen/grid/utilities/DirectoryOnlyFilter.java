/*
 * A FileFilter that accepts an entry only when it is a directory; the stored activity plays no
 * part in the test.
 */
package com.obdafen.grid.utilities;

import java.io.File;
import java.io.FileFilter;

class DirectoryOnlyFilter implements FileFilter
{
	final FileSelectionActivity activity;
	
	DirectoryOnlyFilter(FileSelectionActivity activityIn)
	{
		activity=activityIn;
	}
	
	public boolean accept(File file)
		{
		return file.isDirectory();
		}
}
