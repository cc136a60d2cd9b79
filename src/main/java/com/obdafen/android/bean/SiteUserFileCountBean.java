/*
 * Counts a user's files of one type: fileCount and the type id and name are Strings, while
 * noOfFilesBeingUploaded is an int.
 */
package com.obdafen.android.bean;

public class SiteUserFileCountBean extends CommonBean
{
	private String fileCount;
	private String fileTypeId;
	/**
	 * An int held apart from fileCount; nothing here adds one to the other, and it reads 0 until
	 * set.
	 */
	private int noOfFilesBeingUploaded;
	
	private String fileTypeName;
	
	public String getFileCount() 
	{
		return fileCount;
	}
	public String getFileTypeId() 
	{
		return fileTypeId;
	}
	public int getNoOfFilesBeingUploaded() 
	{
		return noOfFilesBeingUploaded;
	}
	public void setFileCount(String fileCount) 
	{
		this.fileCount = fileCount;
	}
	public void setFileTypeId(String fileTypeId) 
	{
		this.fileTypeId = fileTypeId;
	}
	public void setNoOfFilesBeingUploaded(int noOfFilesBeingUploaded) {
		this.noOfFilesBeingUploaded = noOfFilesBeingUploaded;
	}
	public String getFileTypeName() 
	{
		return fileTypeName;
	}
	public void setFileTypeName(String fileTypeName) 
	{
		this.fileTypeName = fileTypeName;
	}
	
}
