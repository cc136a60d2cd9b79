/*
 * Adds only a team identifier to what CommonBean already holds.
 */
package com.obdafen.android.bean;

public class TeamRatingBean extends CommonBean{


	private String teamId;

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}


	
}
