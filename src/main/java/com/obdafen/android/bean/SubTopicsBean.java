/*
 * Describes one sub-topic under a topic id: its id, name, description, and volts as an int plus a
 * display String. Name and description go through the inherited stringFormmatter when set through
 * their setters; the other setters store values as given.
 */
package com.obdafen.android.bean;

public class SubTopicsBean extends CommonBean {
	public String getDisplayableVolts() {
		return displayableVolts;
	}
	public String getSubTopicDescription() {
		return subTopicDescription;
	}
	public String getSubTopicId() {
		return subTopicId;
	}
	public String getSubTopicName() {
		return subTopicName;
	}
	public String getTopicId() {
		return topicId;
	}
	public int getVolts() {
		return volts;
	}
	public void setDisplayableVolts(String displayableVolts) {
		this.displayableVolts = displayableVolts;
	}
	public void setSubTopicDescription(String subTopicDescription) {
		this.subTopicDescription = stringFormmatter(subTopicDescription);
	}
	public void setSubTopicId(String subTopicId) {
		this.subTopicId = subTopicId;
	}
	public void setSubTopicName(String subTopicName) {
		this.subTopicName = stringFormmatter(subTopicName);
	}
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	public void setVolts(int volts) {
		this.volts = volts;
	}
	private String topicId;
	private String subTopicId;
	private String subTopicName;
	private String subTopicDescription;
	/**
	 * Volts are held as an int alongside displayableVolts; this class keeps no link between the
	 * two.
	 */
	private int volts;
	private String displayableVolts;
	
}
