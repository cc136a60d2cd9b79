/*
 * Holds targeting data for one ad slot: ad type, campaign, state, country and city ids, age, a
 * friend id and a count of pending clicks, plus a gender that overrides CommonBean's accessors.
 */
package com.obdafen.android.bean;

public class RightSideAdZone1Bean extends CommonBean{

	private String adType;
	private String adCampaignId;
	private String stateId;
	private String countryId;
	private String cityId;
	/**
	 * Backs the overridden getGender and setGender, so a gender set through a CommonBean reference
	 * is stored in this field, not in any field CommonBean declares.
	 */
	private String gender2;
	private String userAge;
	private String friendId;
	/**
	 * Primitive int, so an unset bean reports 0 pending clicks rather than null.
	 */
	private int noOfClickPending;


	public String getAdCampaignId()
	{
		return adCampaignId;
	}

	public String getAdType()
	{
		return adType;
	}

	public String getCityId()
	{
		return cityId;
	}

	public String getCountryId()
	{
		return countryId;
	}

	public String getFriendId()
	{
		return friendId;
	}

	@Override
	public String getGender()
	{
		return gender2;
	}

	public int getNoOfClickPending() {
		return noOfClickPending;
	}

	public String getStateId()
	{
		return stateId;
	}

	public String getUserAge()
	{
		return userAge;
	}

	public void setAdCampaignId(String adCampaignId)
	{
		this.adCampaignId = adCampaignId;
	}

	public void setAdType(String adType)
	{
		this.adType = adType;
	}

	public void setCityId(String cityId)
	{
		this.cityId = cityId;
	}

	public void setCountryId(String countryId)
	{
		this.countryId = countryId;
	}

	public void setFriendId(String friendId)
	{
		this.friendId = friendId;
	}

	@Override
	public void setGender(String gender)
	{
		this.gender2 = gender;
	}

	public void setNoOfClickPending(int noOfClickPending) {
		this.noOfClickPending = noOfClickPending;
	}

	public void setStateId(String stateId)
	{
		this.stateId = stateId;
	}

	public void setUserAge(String userAge)
	{
		this.userAge = userAge;
	}
}
