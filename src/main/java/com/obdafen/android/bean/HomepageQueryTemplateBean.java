/*
 * Carries a query template, the values meant to fill it, comma-separated group and friend id
 * lists, and the resulting home-page update rows. The bean only stores these values. It does not
 * substitute dataToBeInjectedInQueryTemplate into queryTemplate, and it neither splits nor checks
 * the comma-separated strings.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomepageQueryTemplateBean extends CommonBean{
	private String queryTemplate;
	private String commaSeparatedGroupIds;
	/**
	 * The setter keeps the caller's array itself, so later changes to that array show through the
	 * getter.
	 */
	private String[] dataToBeInjectedInQueryTemplate;
	private String commaSeparatedFriendIds;
	
	/**
	 * Gson uses the key homePageUpdatesOfHomepageQueryTemplateBean for this list; renaming the
	 * field keeps that key.
	 */
	@SerializedName("homePageUpdatesOfHomepageQueryTemplateBean")
	private ArrayList<String[]> homePageUpdates;

	public String getCommaSeparatedFriendIds() {
		return commaSeparatedFriendIds;
	}

	public String getCommaSeparatedGroupIds() {
		return commaSeparatedGroupIds;
	}

	public String[] getDataToBeInjectedInQueryTemplate() {
		return dataToBeInjectedInQueryTemplate;
	}

	public ArrayList<String[]> getHomePageUpdates() {
		return homePageUpdates;
	}

	public String getQueryTemplate() {
		return queryTemplate;
	}

	public void setCommaSeparatedFriendIds(String commaSeparatedFriendIds) {
		this.commaSeparatedFriendIds = commaSeparatedFriendIds;
	}

	public void setCommaSeparatedGroupIds(String commaSeparatedGroupIds) {
		this.commaSeparatedGroupIds = commaSeparatedGroupIds;
	}

	public void setDataToBeInjectedInQueryTemplate(
			String[] dataToBeInjectedInQueryTemplate) {
		this.dataToBeInjectedInQueryTemplate = dataToBeInjectedInQueryTemplate;
	}

	public void setHomePageUpdates(ArrayList<String[]> homePageUpdates) {
		this.homePageUpdates = homePageUpdates;
	}

	public void setQueryTemplate(String queryTemplate) {
		this.queryTemplate = queryTemplate;
	}	
}
