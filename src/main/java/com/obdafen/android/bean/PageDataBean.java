/*
 * Holds one page-data id; the accessors are named getId and setId, not after the field.
 */
package com.obdafen.android.bean;

public class PageDataBean {

	private String pageDataId;

	public String getId()
	{
		return pageDataId;
	}

	public void setId(String pageDataId)
	{
		this.pageDataId = pageDataId;
	}

}
