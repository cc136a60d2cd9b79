/*
 * Holds a rating record's three identifiers as strings, and overrides the CommonBean user-id
 * accessors so they read and write this class's own userId field.
 */
package com.obdafen.android.bean;

public class UserPhotoRatingBean extends CommonBean {

	private String rateId;
	private String userId;
	private String photoId;
	
	public String getRateId() {
		return rateId;
	}
	public void setRateId(String rateId) {
		this.rateId = rateId;
	}
	
	@Override
	public String getUserId() {
		return userId;
	}
	@Override
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getPhotoId() {
		return photoId;
	}
	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}
	
}
