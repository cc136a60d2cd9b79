/*
 * Adds a team id, a joined date and an owner flag to CommonBean. Each setter stores its argument
 * unchanged.
 */
package com.obdafen.android.bean;

public class TeamMembersBean extends CommonBean {
	
	private String joinedDate;
	private String teamId;
	/**
	 * The owner flag is a String, not a boolean, and nothing here checks or converts its value.
	 */
	private String isOwner;

	public String getIsOwner() {
		return isOwner;
	}

	public String getJoinedDate() {
		return joinedDate;
	}

	

	public String getTeamId() {
		return teamId;
	}

	public void setIsOwner(String isOwner) {
		this.isOwner = isOwner;
	}

	public void setJoinedDate(String joinedDate) {
		this.joinedDate = joinedDate;
	}



	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}



}
