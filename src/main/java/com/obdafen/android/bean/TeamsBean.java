package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one team for exchange as JSON: its id, name, description, type, counts, volts, membership
 * and a nested notification bean. The name and description setters run their input through the
 * inherited stringFormmatter, and every other setter stores its argument unchanged. The active
 * flag overrides CommonBean's accessors so that it lives in this class's own field, under its own
 * JSON key.
 */
public class TeamsBean extends CommonBean {



	private String teamId;
	private String teamName;
	private String teamDescription;
	private String teamTypeId;
	private String createdDate;
	private String noofmembers;
	private String noofdiscussions;
	/**
	 * Gson reads and writes this value under the annotated key, not under the field name
	 * isActive2.
	 */
	@SerializedName("isActiveOfTeamsBean")
	private String isActive2;
	/**
	 * The int volts and the String displayableVolts are set separately; nothing in this class
	 * derives one from the other.
	 */
	private int volts;
	private String displayableVolts;
	private boolean isMember;
	private UserNotificationsBean userNotificationsBean;

	public String getCreatedDate() {
		return createdDate;
	}
	public String getDisplayableVolts() {
		return displayableVolts;
	}
	/**
	 * This override makes getIsActive return isActive2, even when the object is handled as a
	 * CommonBean.
	 */
	@Override
	public String getIsActive() {
		return isActive2;
	}
	public boolean getIsMember() {
		return isMember;
	}
	public String getNoofdiscussions() {
		return noofdiscussions;
	}
	public String getNoofmembers() {
		return noofmembers;
	}
	public String getTeamDescription() {
		return teamDescription;
	}
	public String getTeamId() {
		return teamId;
	}
	public String getTeamName() {
		return teamName;
	}
	public String getTeamTypeId() {
		return teamTypeId;
	}
	
	public UserNotificationsBean getUserNotificationsBean() {
		return userNotificationsBean;
	}
	public int getVolts() {
		return volts;
	}
	
	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}
	public void setDisplayableVolts(String displayableVolts) {
		this.displayableVolts = displayableVolts;
	}
	/**
	 * Writes to isActive2, so this pairs with the getIsActive override above and the value stays
	 * in one place.
	 */
	@Override
	public void setIsActive(String isActive) {
		this.isActive2 = isActive;
	}
	public void setIsMember(boolean isMember) {
		this.isMember = isMember;
	}
	public void setNoofdiscussions(String noofdiscussions) {
		this.noofdiscussions = noofdiscussions;
	}
	public void setNoofmembers(String noofmembers) {
		this.noofmembers = noofmembers;
	}
	public void setTeamDescription(String teamDescription) {
		this.teamDescription = stringFormmatter(teamDescription);
	}
	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
	public void setTeamName(String teamName) {
		// The stored name is the formatter's output, not the raw argument; the type id and the
		// counts get no such step.
		this.teamName = stringFormmatter(teamName);
	}
	public void setTeamTypeId(String teamTypeId) {
		this.teamTypeId = teamTypeId;
	}
	
	
	
	
	public void setUserNotificationsBean(UserNotificationsBean userNotificationsBean) {
		this.userNotificationsBean = userNotificationsBean;
	}
	public void setVolts(int volts) {
		this.volts = volts;
	}
}
