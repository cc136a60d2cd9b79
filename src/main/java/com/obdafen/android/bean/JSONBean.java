/*
 * Holds a list of SearchJSONBean entries and two String arrays. Each accessor hands back the very
 * reference last set, or null before any set, with no copying.
 */
package com.obdafen.android.bean;

import java.util.List;

public class JSONBean {
	private List<SearchJSONBean> data;

	public List<SearchJSONBean> getData() {
		return data;
	}

	public void setData(final List<SearchJSONBean> data) {
		this.data = data;
	}

	private String[] dataArray;
	private String[] dataId;

	public String[] getDataArray() {
		return dataArray;
	}

	public String[] getDataId() {
		return dataId;
	}

	public void setDataArray(final String[] dataArray) {
		this.dataArray = dataArray;
	}

	public void setDataId(final String[] dataId) {
		this.dataId = dataId;
	}

}
