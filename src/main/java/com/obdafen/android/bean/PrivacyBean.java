/*
 * Gathers one privacy choice: a flag, the ids and categories picked, names and contact-group ids
 * from auto-suggest, the set of users allowed to view, the share-with text and a visibility icon.
 * Each accessor stores or returns the caller's collection reference directly, so a list changed
 * after the setter call is changed inside the bean too. No setter validates or copies, and any
 * field may be null until set.
 */
package com.obdafen.android.bean;

import java.util.List;
import java.util.Set;

public class PrivacyBean {

	private String privacyFlag;
	private List<String> selectedIds;
	private List<String> selectedCategories; 
	/**
	 * A Set, unlike the List fields, so adding the same user id twice keeps one entry; iteration
	 * order depends on the Set implementation passed in.
	 */
	private Set<String> usersEligibleForViewing;
	private List<String> contactGroupsIdsFromAutoSuggest;
	private List<String> usersFromAutoSuggest;
	/**
	 * Unlike the formatting setters in ShareBean, this one keeps the text exactly as passed, with
	 * no formatter applied.
	 */
	private String shareWithTextAsIs;
	private String visibilityIcon;
	private String visibilityIconKey;
	

	public List<String> getContactGroupsIdsFromAutoSuggest()
	{
	    return contactGroupsIdsFromAutoSuggest;
	}

	/**
	 * @return the privacyFlag
	 */
	public String getPrivacyFlag()
	{
		return privacyFlag;
	}

	/**
	 * @return the selectedCategories
	 */
	public List<String> getSelectedCategories()
	{
		return selectedCategories;
	}

	/**
	 * @return the selectedIds
	 */
	public List<String> getSelectedIds()
	{
		return selectedIds;
	}


	public String getShareWithTextAsIs()
	{
		return shareWithTextAsIs;
	}

	public Set<String> getUsersEligibleForViewing()
	{
	    return usersEligibleForViewing;
	}

	public List<String> getUsersFromAutoSuggest()
	{
	    return usersFromAutoSuggest;
	}

	public String getVisibilityIcon()
	{
		return visibilityIcon;
	}

	public String getVisibilityIconKey()
	{
		return visibilityIconKey;
	}


	public void setContactGroupsIdsFromAutoSuggest(List<String> contactGroupsIdsFromAutoSuggest)
	{
	    this.contactGroupsIdsFromAutoSuggest = contactGroupsIdsFromAutoSuggest;
	}

	/**
	 * @param privacyFlag the privacyFlag to set
	 */
	public void setPrivacyFlag(String privacyFlag)
	{
		this.privacyFlag = privacyFlag;
	}
	/**
	 * @param selectedCategories the selectedCategories to set
	 */
	public void setSelectedCategories(List<String> selectedCategories)
	{
		this.selectedCategories = selectedCategories;
	}

	/**
	 * @param selectedIds the selectedIds to set
	 */
	public void setSelectedIds(List<String> selectedIds)
	{
		this.selectedIds = selectedIds;
	}

	public void setShareWithTextAsIs(String shareWithTextAsIs)
	{
		this.shareWithTextAsIs = shareWithTextAsIs;
	}

	public void setUsersEligibleForViewing(Set<String> usersEligibleForViewing)
	{
	    this.usersEligibleForViewing = usersEligibleForViewing;
	}

	public void setUsersFromAutoSuggest(List<String> usersFromAutoSuggest)
	{
	    this.usersFromAutoSuggest = usersFromAutoSuggest;
	}

	public void setVisibilityIcon(String visibilityIcon)
	{
	    this.visibilityIcon = visibilityIcon;
	}

	public void setVisibilityIconKey(String visibilityIconKey)
	{
		this.visibilityIconKey = visibilityIconKey;
	}
}
