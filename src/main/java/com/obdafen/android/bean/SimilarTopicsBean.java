/*
 * Describes a similar topic with an int id, a name, int volts and a visibility string.
 */
package com.obdafen.android.bean;

public class SimilarTopicsBean extends CommonBean{

	/**
	 * Unlike the other ids in these beans this one is an int, so an unset topic reports id 0 and
	 * string ids must be parsed first.
	 */
	private int topicId;
	private String topicName;
	private int volts;
	private String visibility;

	public int getTopicId()
	{
		return topicId;
	}
	public String getTopicName() {
		return topicName;
	}
	public String getVisibility() {
		return visibility;
	}
	public int getVolts() {
		return volts;
	}
	
	
	public void setTopicId(int topicId)
	{
		this.topicId = topicId;
	}
	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}
	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}
	public void setVolts(int volts) {
		this.volts = volts;
	}
}
