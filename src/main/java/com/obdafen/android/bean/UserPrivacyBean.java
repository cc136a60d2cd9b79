/*
 * Bundles privacy settings objects with blocked-user data for passing between callers and through
 * Gson; the accessors store and return references without copies or checks.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserPrivacyBean extends CommonBean {

	private PrivacyBean privacyBean;
	private MultiplePrivacySettingsBean multiplePrivacySettingsBean;
	
	/**
	 * Gson reads and writes this list under the key blockedUserDataOfUserPrivacyBean; each row is
	 * a String array whose layout is set by the code that fills it.
	 */
	@SerializedName("blockedUserDataOfUserPrivacyBean")
	private ArrayList<String[]> blockedUserData;
	private String blockedUserId;
	// shared by getBlockSearch/getBlocksearch and their setters
	private String blockSearch;
	
	/**
	 * Because both names reach blockSearch, a value set with setBlockSearch comes back from
	 * getBlocksearch, and whichever of the two setters is called last wins.
	 */
	public String getBlocksearch() {
		return blockSearch;
	}
	public void setBlocksearch(String blocksearch) {
		this.blockSearch = blocksearch;
	}
	public PrivacyBean getPrivacyBean() {
		return privacyBean;
	}
	public void setPrivacyBean(PrivacyBean privacyBean) {
		this.privacyBean = privacyBean;
	}
	
	public ArrayList<String[]> getBlockedUserData() {
		return blockedUserData;
	}
	public void setBlockedUserData(ArrayList<String[]> blockedUserData) {
		this.blockedUserData = blockedUserData;
	}
	public String getBlockedUserId() {
		return blockedUserId;
	}
	public void setBlockedUserId(String blockedUserId) {
		this.blockedUserId = blockedUserId;
	}
	public MultiplePrivacySettingsBean getMultiplePrivacySettingsBean() {
		return multiplePrivacySettingsBean;
	}
	public void setMultiplePrivacySettingsBean(
			MultiplePrivacySettingsBean multiplePrivacySettingsBean) {
		this.multiplePrivacySettingsBean = multiplePrivacySettingsBean;
	}
	public String getBlockSearch() {
		return blockSearch;
	}
	public void setBlockSearch(String blockSearch) {
		this.blockSearch = blockSearch;
	}
	
}
