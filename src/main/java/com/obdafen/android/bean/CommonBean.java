/*
 * Base bean whose user, gender, limit, path and activity fields are inherited by most beans here,
 * plus stringFormmatter, which subclass setters call to escape text before storing it.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommonBean {
	
	private String userId;
	
	/**
	 * Gson reads and writes this field under the key genderOfSiteUserBean; a subclass that
	 * declares its own gender field keeps a separate value.
	 */
	@SerializedName("genderOfSiteUserBean")
	private String gender;
	private ArrayList<CommonBean> otherRequiredData;
	private String isActive;
	private String limit;
	private String userName;
	private boolean self;
	private String contextPath;
	private String hadoopPath;
	

	public String getContextPath() {
		return contextPath;
	}
	public String getGender() {
		return gender;
	}
	public String getHadoopPath() {
		return hadoopPath;
	}
	public String getIsActive() {
		return isActive;
	}
	public String getLimit() {
		return limit;
	}
	public ArrayList<CommonBean> getOtherRequiredData() {
		return otherRequiredData;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public boolean isSelf() {
		return self;
	}
	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setHadoopPath(String hadoopPath) {
		this.hadoopPath = hadoopPath;
	}
	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}
	public void setLimit(String limit) {
		this.limit = limit;
	}
	public void setOtherRequiredData(ArrayList<CommonBean> otherRequiredData) {
		this.otherRequiredData = otherRequiredData;
	}
	public void setSelf(boolean self) {
		this.self = self;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
	/**
	 * Needs a non-null argument, since trim() is called on it. Quotes are escaped first;
	 * backslashes are doubled only afterwards, and only when no \' sequence exists, which is never
	 * the case once a quote has been escaped.
	 */
	public String stringFormmatter(String str){
		
	
		 String result=str;
		 
		 
		 // Runs whenever a quote is present. "it's" becomes "it\'s", and "'x'" becomes
		 // "\'x\'".
		 if (result.trim().indexOf("'") >= 0) {
			 result = result.replace("'", "\\'");
		 }
		 // Example: a\b becomes a\\b, but it's a\b becomes it\'s a\b with the backslash left
		 // single, because the escaped quote blocks this step.
		 if (result.trim().indexOf("\\") >= 0 && result.trim().indexOf("\\'") < 0) {
			 result = result.replace("\\", "\\\\");
		 }
	

		return result;
	}

}
