/*
 * Carries an app user's contact, device and postal address details as plain String fields on top
 * of CommonBean, with one getter and one setter per field and no validation.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

public class AlchetronAppUsersRestBean extends CommonBean {
	
	/**
	 * When Gson reads or writes this bean, appUserId and mobileNumber use these class-qualified
	 * JSON keys, while the other fields use their own names; changing a key breaks JSON produced
	 * or parsed with the old one.
	 */
	@SerializedName("appUserIdOfAlchetronAppUsersRestBean")
	private String appUserId;
	@SerializedName("mobileNumberOfAlchetronAppUsersRestBean")
	private String mobileNumber;
	private String email;
	private String imeiNumber;
	private String streetName;
	private String cityName;
	private String state;
	private String country;
	/**
	 * Pin code is text, so leading zeros survive and no format is checked.
	 */
	private String pinCode;
	private String locality;
	private String deviceId;
	public String getAppUserId() {
		return appUserId;
	}
	public String getCityName() {
		return cityName;
	}
	public String getCountry() {
		return country;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public String getEmail() {
		return email;
	}
	public String getImeiNumber() {
		return imeiNumber;
	}
	public String getLocality() {
		return locality;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public String getPinCode() {
		return pinCode;
	}
	public String getState() {
		return state;
	}
	public String getStreetName() {
		return streetName;
	}
	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setImeiNumber(String imeiNumber) {
		this.imeiNumber = imeiNumber;
	}
	public void setLocality(String locality) {
		this.locality = locality;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}
	

}
