/*
 * Sorts File objects by name with String.compareTo, so comparison is case-sensitive by character
 * code; e.g. "Zeta" comes before "alpha".
 */
package com.obdafen.grid.utilities;

import java.io.File;
import java.util.Comparator;

class FileNameSortComparator implements Comparator
{
	final FileSelectionActivity activity;
	
	FileNameSortComparator(FileSelectionActivity activityIn)
	{
		activity=activityIn;
	}
	
	public int compareByName(File o1,File o2)
		{
		return o1.getName().compareTo(o2.getName());
		}

	@Override
	public int compare(Object o1, Object o2) 
		{
		return compareByName((File)o1,(File)o2);
		}
}
