/*
 * Holds a topic name, an int volts value defaulting to 0, a visibility string and a table of topic
 * rows, on top of CommonBean, through plain accessors.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HighVoltTopicsBean extends CommonBean{
	private String topicName;
	private int volts;
	private String visibility;
	
	/**
	 * Gson uses the key topicsDataOfHighVoltTopicsBean for this list. Each row is a String[] whose
	 * layout is set by the code that fills it.
	 */
	@SerializedName("topicsDataOfHighVoltTopicsBean")
	private ArrayList<String[]> topicsData;

	public String getTopicName() {
		return topicName;
	}

	public ArrayList<String[]> getTopicsData() {
		return topicsData;
	}

	public String getVisibility() {
		return visibility;
	}

	public int getVolts() {
		return volts;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public void setTopicsData(ArrayList<String[]> topicsData) {
		this.topicsData = topicsData;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}

	public void setVolts(int volts) {
		this.volts = volts;
	}
}
