/*
 * Links a rating to a topic by user, topic and rate ids. Each setter stores its argument
 * unchanged.
 */
package com.obdafen.android.bean;

public class TopicsRatingBean extends CommonBean {

	/**
	 * The overrides below make CommonBean's getUserId and setUserId use this field.
	 */
	private String userId;
	private String topicId;
	private String rateId;
	public String getRateId() {
		return rateId;
	}
	public String getTopicId() {
		return topicId;
	}
	@Override
	public String getUserId() {
		return userId;
	}
	public void setRateId(String rateId) {
		this.rateId = rateId;
	}
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	@Override
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
}
