/*
 * Carries only a share id on top of whatever CommonBean provides.
 */
package com.obdafen.android.bean;

public class ShareRatingBean extends CommonBean {

	private String shareId;	
	
	public String getShareId()
	{
		return shareId;
	}
	
	public void setShareId(String shareId)
	{
		this.shareId = shareId;
	}
}
