/*
 * Describes a private cloud: id, name, visibility, a count and a file name, plus rows of string
 * arrays serialized by Gson under a class-specific key. Only the name setter transforms its input,
 * through the inherited stringFormmatter.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PrivateCloudBean extends CommonBean{


	private String privateCloudId;
	private String privateCloudName;

	private String visibility;

	/**
	 * Held as a string, so it must be parsed before any arithmetic.
	 */
	private String cloudCount;

	private String fileName;


	@SerializedName("privateCloudDataOfPrivateCloudBean")
	private ArrayList<String[]> privateCloudData;

	public String getCloudCount()
	{
		return cloudCount;
	}

	public String getFileName()
	{
		return fileName;
	}

	public ArrayList<String[]> getPrivateCloudData()
	{
		return privateCloudData;
	}
	public String getPrivateCloudId()
	{
		return privateCloudId;
	}

	public String getPrivateCloudName()
	{
		return privateCloudName;
	}

	public String getVisibility()
	{
		return visibility;
	}
	public void setCloudCount(String cloudCount)
	{
		this.cloudCount = cloudCount;
	}
	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	
	public void setPrivateCloudData(ArrayList<String[]> privateCloudData)
	{
		this.privateCloudData = privateCloudData;
	}

	public void setPrivateCloudId(String privateCloudId)
	{
		this.privateCloudId = privateCloudId;
	}

	public void setPrivateCloudName(String privateCloudName)
	{
		// Stored after stringFormmatter, so getPrivateCloudName returns the formatted form, not
		// the raw argument; the other setters store input unchanged.
		this.privateCloudName = stringFormmatter(privateCloudName);
	}
	public void setVisibility(String visibility)
	{
		this.visibility = visibility;
	}
}
