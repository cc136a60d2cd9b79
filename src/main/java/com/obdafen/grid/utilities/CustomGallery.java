package com.obdafen.grid.utilities;

/**
 * One picture or file offered in the gallery pickers: where it is on the device, its size, its
 * thumbnail, whether it is picked, and the title the user gives it.
 */
public class CustomGallery {

	public String sdcardPath;
	public long imageSizeInBytes;
	public String imageThumbNail;
	public boolean isSeleted = false;
	public String photoTitle;
}
