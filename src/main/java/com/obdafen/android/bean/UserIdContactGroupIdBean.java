package com.obdafen.android.bean;

import java.util.List;

/**
 * <p>
 * This class represents the UserIdContactGroupId bean, which contains number of parameters that are exchanged with the server in the form of json object
 * </p>
 *
 */
public class UserIdContactGroupIdBean {

	/**
	 * Not a CommonBean. All four lists start null rather than empty, so check for null before
	 * iterating.
	 */
	private List<String> userIds = null;
	
	private List<String> selectedCategories = null;
	
	private List<String> selectedIds = null;

	/**
	 * Returns the stored list itself; changes made through it alter this bean.
	 */
	public List<String> getContactGroupIds() {
		return contactGroupIds;
	}

	public void setContactGroupIds(List<String> contactGroupIds) {
		this.contactGroupIds = contactGroupIds;
	}

	/**
	 * Declared after its accessors; field order has no effect on them.
	 */
	private List<String> contactGroupIds = null;
	
	public List<String> getSelectedCategories() {
		return selectedCategories;
	}

	public void setSelectedCategories(List<String> selectedCategories) {
		this.selectedCategories = selectedCategories;
	}

	public List<String> getSelectedIds() {
		return selectedIds;
	}

	public void setSelectedIds(List<String> selectedIds) {
		this.selectedIds = selectedIds;
	}

	/**
	 * @return the userIds
	 */
	public List<String> getUserIds() {
		return userIds;
	}

	/**
	 * @param userIds the userIds to set
	 */
	public void setUserIds(List<String> userIds) {
		this.userIds = userIds;
	}

}
