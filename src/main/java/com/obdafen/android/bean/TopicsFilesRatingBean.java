/*
 * Links a rating to a topic file through file, topic and rate ids. The user id is kept in this
 * class's own userId4 field.
 */
package com.obdafen.android.bean;

public class TopicsFilesRatingBean extends CommonBean{


	private String fileId;
	private String userId4;
	private String topicId;
	private String rateId;
	
	public String getFileId() {
		return fileId;
	}
	public String getRateId() {
		return rateId;
	}
	public String getTopicId() {
		return topicId;
	}
	/**
	 * Both user-id accessors are overridden, so a caller holding a CommonBean reference reads and
	 * writes userId4.
	 */
	@Override
	public String getUserId() {
		return userId4;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	public void setRateId(String rateId) {
		this.rateId = rateId;
	}
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	@Override
	public void setUserId(String userId) {
		this.userId4 = userId;
	}
	
	
}
