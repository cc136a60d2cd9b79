/*
 * Holds a rating record: a topic name and description, a userId, a ratedUserId, and volts kept
 * both as an int and as a display String. The topic setters pass text through the inherited
 * stringFormmatter, and the userId accessors override CommonBean's to use this class's own field
 * under the JSON key "userIdOfSiteUserRatingBean".
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

public class SiteUserRatingBean extends CommonBean 
{
	public String getDisplayableVolts() {
		return displayableVolts;
	}

	public String getRatedUserId() {
		return ratedUserId;
	}

	public String getTopicDescription() {
		return topicDescription;
	}

	public String getTopicName() {
		return topicName;
	}

	@Override
	public String getUserId() {
		return userId;
	}

	public int getVolts() {
		return volts;
	}

	public void setDisplayableVolts(String displayableVolts) {
		this.displayableVolts = displayableVolts;
	}

	public void setRatedUserId(String ratedUserId) {
		this.ratedUserId = ratedUserId;
	}

	public void setTopicDescription(String topicDescription) {
		this.topicDescription = stringFormmatter(topicDescription);
	}

	public void setTopicName(String topicName) {
		this.topicName = stringFormmatter(topicName);
	}

	@Override
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVolts(int volts) {
		this.volts = volts;
	}
	private String topicName;
	private String topicDescription;
	@SerializedName("userIdOfSiteUserRatingBean")
	private String userId;
	/**
	 * volts and displayableVolts are stored separately; setting one never updates the other.
	 */
	@SerializedName("voltsOfSiteUserRatingBean")
	private int volts;
	@SerializedName("displayableVoltsOfSiteUserRatingBean")
	private String displayableVolts;
	private String ratedUserId;
	
	
}
