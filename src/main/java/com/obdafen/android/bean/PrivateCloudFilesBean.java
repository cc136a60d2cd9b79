/*
 * Describes files in a private cloud: the cloud id, a file id, two file-name fields, a created
 * date, a string-to-string map and rows of string arrays that Gson serializes under a
 * class-specific key. Unlike PrivateCloudBean, no setter here runs stringFormmatter, so names are
 * stored as given.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PrivateCloudFilesBean extends CommonBean{

	/**
	 * A LinkedHashMap keeps entries in insertion order, so iterating it replays them in the order
	 * they were put; a later put for an existing key replaces the value but keeps its original
	 * position.
	 */
	private LinkedHashMap<String, String> map;
	
	private String privateCloudId;
	
	private String fileId;
	
	private String fileName;
	
	private String privateCloudFileName;
	
	private String createdDate;
	
	@SerializedName("privateCloudFilesDataOfPrivateCloudFilesBean")
	private ArrayList<String[]> privateCloudFilesData;

	
	public String getCreatedDate() {
		return createdDate;
	}
	/**
	 * @return the fileId
	 */
	public String getFileId()
	{
		return fileId;
	}
	/**
	 * @return the fileName
	 */
	public String getFileName()
	{
		return fileName;
	}
	public LinkedHashMap<String, String> getMap() 
	{
		return map;
	}
	
	public String getPrivateCloudFileName()
	{
		return privateCloudFileName;
	}
	
	public ArrayList<String[]> getPrivateCloudFilesData()
	{
		return privateCloudFilesData;
	}
	
	public String getPrivateCloudId()
	{
		return privateCloudId;
	}
	

	/**
	 * @param createdDate the createdDate to set
	 */
	public void setCreatedDate(String createdDate)
	{
		this.createdDate = createdDate;
	}
	/**
	 * @param fileId the fileId to set
	 */
	public void setFileId(String fileId)
	{
		this.fileId = fileId;
	}
	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}
	public void setMap(LinkedHashMap<String, String> map) 
	{
		this.map = map;
	}
	public void setPrivateCloudFileName(String privateCloudFileName)
	{
		this.privateCloudFileName = privateCloudFileName;
	}
	
	
	public void setPrivateCloudFilesData(
			ArrayList<String[]> privateCloudFilesData)
	{
		this.privateCloudFilesData = privateCloudFilesData;
	}
	
	public void setPrivateCloudId(String privateCloudId)
	{
		this.privateCloudId = privateCloudId;
	}

	
	
	

}
