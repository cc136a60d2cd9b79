/*
 * Holds one profile's details for display, plus the id of the viewing user, as plain string
 * properties that a caller fills through setters and reads back through getters. Counts are kept
 * as strings, so any arithmetic or sorting on them needs parsing first. It extends CommonBean, so
 * inherited members travel with it. No setter checks or converts its input; null and empty values
 * pass through unchanged.
 */
package com.obdafen.android.bean;

public class OtherUserProfileBean extends CommonBean{

	private String otherUserEmail;
	/**
	 * The only field describing the viewer rather than the profile being shown, so one object
	 * carries both ids.
	 */
	private String loggedInUserId;
	private String otherUserId;
	/**
	 * Topic, friend and photo counts are strings, so "10" sorts before "9" when compared as text;
	 * parse them with Integer.parseInt before comparing.
	 */
	private String otherUserTopicsCount;
	private String otherUserFriendsCount;
	private String otherUserPhotosCount;
	private String otherUserCityName;
	private String otherUserAboutMe;
	private String otherUserOccupation;
	private String otherUserGender;
	
	public String getLoggedInUserId()
	{
		return loggedInUserId;
	}
	public String getOtherUserAboutMe()
	{
		return otherUserAboutMe;
	}
	public String getOtherUserCityName()
	{
		return otherUserCityName;
	}
	public String getOtherUserEmail()
	{
		return otherUserEmail;
	}
	public String getOtherUserFriendsCount()
	{
		return otherUserFriendsCount;
	}
	
	public String getOtherUserGender()
	{
		return otherUserGender;
	}
	public String getOtherUserId()
	{
		return otherUserId;
	}
	public String getOtherUserOccupation()
	{
		return otherUserOccupation;
	}
	public String getOtherUserPhotosCount()
	{
		return otherUserPhotosCount;
	}
	public String getOtherUserTopicsCount()
	{
		return otherUserTopicsCount;
	}
	public void setLoggedInUserId(String loggedInUserId)
	{
		this.loggedInUserId = loggedInUserId;
	}
	public void setOtherUserAboutMe(String otherUserAboutMe)
	{
		this.otherUserAboutMe = otherUserAboutMe;
	}
	public void setOtherUserCityName(String otherUserCityName)
	{
		this.otherUserCityName = otherUserCityName;
	}
	public void setOtherUserEmail(String otherUserEmail)
	{
		this.otherUserEmail = otherUserEmail;
	}
	public void setOtherUserFriendsCount(String otherUserFriendsCount)
	{
		this.otherUserFriendsCount = otherUserFriendsCount;
	}
	
	public void setOtherUserGender(String otherUserGender)
	{
		this.otherUserGender = otherUserGender;
	}
	public void setOtherUserId(String otherUserId)
	{
		this.otherUserId = otherUserId;
	}
	public void setOtherUserOccupation(String otherUserOccupation)
	{
		this.otherUserOccupation = otherUserOccupation;
	}
	public void setOtherUserPhotosCount(String otherUserPhotosCount)
	{
		this.otherUserPhotosCount = otherUserPhotosCount;
	}
	public void setOtherUserTopicsCount(String otherUserTopicsCount)
	{
		this.otherUserTopicsCount = otherUserTopicsCount;
	}
}
