/*
 * Holds one ad campaign's fields as a mutable bean on top of the shared fields of CommonBean: ad
 * text, image and type, targeting by place, age and gender, a minimum amount and a destination
 * URL. Every accessor reads or writes one field directly, with no checks or escaping, so nulls and
 * any text pass through unchanged.
 */
package com.obdafen.android.bean;

import java.util.LinkedHashMap;

public class AdCampaignBean extends CommonBean {
	private String adImage;
	private String adDescription;
	private String adKeyword;
	
	
	private String adType;
	private String adTag;
	private String campaignName;
	private String countryId;
	private String countryName;
	private String cityId;
	private String cityName;
	private String stateId;
	private String stateName;
	private String destinationUrl;
	/**
	 * Age is a String, so no numeric range is enforced here.
	 */
	private String age;
	/**
	 * This field shadows CommonBean's private gender field. The overridden accessors below read
	 * and write only this one, leaving the parent's value, which Gson keys as
	 * genderOfSiteUserBean, untouched.
	 */
	private String gender;
	/**
	 * A float, so amounts such as 0.1 are held only approximately; it reads as 0 until set.
	 */
	private float minAmount;
	private String email;
	/**
	 * A LinkedHashMap iterates in insertion order. setMap stores the caller's map itself rather
	 * than a copy, so later changes made through that reference show through getMap.
	 */
	private LinkedHashMap<String, String> map;
	private Pic datagridPic;
	
	public Pic getDatagridPic() {
		return datagridPic;
	}
	public void setDatagridPic(Pic datagridPic) {
		this.datagridPic = datagridPic;
	}
	public LinkedHashMap<String, String> getMap() {
		return map;
	}
	public void setMap(LinkedHashMap<String, String> map) {
		this.map = map;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * The accessor casing (Minamount, Countryid, Cityid, Stateid, Adtype) differs from the field
	 * names, so JavaBeans introspection sees properties such as minamount and countryid; renaming
	 * these methods changes those property names.
	 */
	public float getMinamount() {
		return minAmount;
	}
	public void setMinamount(float minAmount) {
		this.minAmount = minAmount;
	}
	public String getDestinationUrl() {
		return destinationUrl;
	}
	public void setDestinationUrl(String destinationUrl) {
		this.destinationUrl = destinationUrl;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	@Override
	public String getGender() {
		return gender;
	}
	@Override
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getAdImage() {
		return adImage;
	}
	public void setAdImage(String adImage) {
		this.adImage = adImage;
	}
	
	
	public String getAdDescription() {
		return adDescription;
	}
	public void setAdDescription(String adDescription) {
		this.adDescription = adDescription;
	}
	public String getAdKeyword() {
		return adKeyword;
	}
	public void setAdKeyword(String adKeyword) {
		this.adKeyword = adKeyword;
	}
	public String getAdTag() {
		return adTag;
	}
	public void setAdTag(String adTag) {
		this.adTag = adTag;
	}
	public String getCountryid() {
		return countryId;
	}
	public void setCountryid(String countryId) {
		this.countryId = countryId;
	}
	public String getCityid() {
		return cityId;
	}
	public void setCityid(String cityId) {
		this.cityId = cityId;
	}
	public String getStateid() {
		return stateId;
	}
	public void setStateid(String stateId) {
		this.stateId = stateId;
	}
	public String getCampaignName() {
		return campaignName;
	}
	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getStateName() {
		return stateName;
	}
	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
	public String getAdtype() {
		return adType;
	}
	public void setAdtype(String adType) {
		this.adType = adType;
	}
}
