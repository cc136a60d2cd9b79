/*
 * Links a rating id to a file and sub-topic, with the user id stored in the field userId2 behind
 * the overridden CommonBean accessors.
 */
package com.obdafen.android.bean;

public class SubTopicsFilesRatingBean extends CommonBean 
{
	public String getFileId() {
		return fileId;
	}

	public String getRateId() {
		return rateId;
	}

	public String getSubTopicId() {
		return subTopicId;
	}

	@Override
	public String getUserId() {
		return userId2;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setRateId(String rateId) {
		this.rateId = rateId;
	}

	public void setSubTopicId(String subTopicId) {
		this.subTopicId = subTopicId;
	}

	@Override
	public void setUserId(String userId2) {
		this.userId2 = userId2;
	}

	private String rateId;
	private String fileId;
	private String subTopicId;
	/**
	 * Unannotated, so under Gson's default naming the JSON key for the user id is "userId2", not
	 * "userId".
	 */
	private String userId2;
	
}
