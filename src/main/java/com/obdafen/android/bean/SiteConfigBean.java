/*
 * Holds site settings: an int user file size, a duration and created and updated dates, with the
 * duration and dates kept as unparsed strings.
 */
package com.obdafen.android.bean;

public class SiteConfigBean extends CommonBean{

	/**
	 * No unit is fixed here; an unset bean reports 0.
	 */
	private int userFileSize;
	private String duration;
	private String createdDate;
	private String updatedDate;
	
	
	public String getCreatedDate()
	{
		return createdDate;
	}

	public String getDuration()
	{
		return duration;
	}
	
	public String getUpdatedDate()
	{
		return updatedDate;
	}
	public int getUserFileSize()
	{
		return userFileSize;
	}

	public void setCreatedDate(String createdDate)
	{
		this.createdDate = createdDate;
	}
	public void setDuration(String duration)
	{
		this.duration = duration;
	}
	public void setUpdatedDate(String updatedDate)
	{
		this.updatedDate = updatedDate;
	}
	public void setUserFileSize(int userFileSize)
	{
		this.userFileSize = userFileSize;
	}	
}
