/*
 * Carries a postal address, a device IMEI number and an email on top of CommonBean, each as a
 * String. Setters copy their argument straight into the field, with no formatting or checks.
 */
package com.obdafen.android.bean;

public class TopicAppUsersRestBean extends CommonBean{

	private String streetName;
	private String cityName;
	/**
	 * Because the PIN code is a String, leading zeros are kept, which a numeric type would drop.
	 */
	private String pinCode;
	private String state;
	private String locality;
	private String country;
	/**
	 * Stored as text, with no check on its length or digits.
	 */
	private String imeiNumber;
	private String email;
	public String getCityName() {
		return cityName;
	}
	public String getCountry() {
		return country;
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
	public String getPinCode() {
		return pinCode;
	}
	public String getState() {
		return state;
	}
	public String getStreetName() {
		return streetName;
	}
	/**
	 * The parameter name differs from the field name; only the assignment links them.
	 */
	public void setCityName(String city_name) {
		this.cityName = city_name;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * The IMEI value goes in exactly as given, so empty or null input is kept as is.
	 */
	public void setImeiNumber(String i_m_e_i_number) {
		this.imeiNumber = i_m_e_i_number;
	}
	public void setLocality(String locality) {
		this.locality = locality;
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
