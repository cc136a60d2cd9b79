/*
 * Describes a team type by id, name and an active flag held as a String. Only the name passes
 * through the inherited stringFormmatter; the id and the active flag are stored exactly as given.
 */
package com.obdafen.android.bean;

public class TeamTypesBean extends CommonBean{

	private String teamtypeId;
	private String teamtypeName;
	private String isactive;
	
	public String getIsactive() {
		return isactive;
	}
	public String getTeamtypeId() {
		return teamtypeId;
	}

	public String getTeamtypeName() {
		return teamtypeName;
	}

	public void setIsactive(String isactive) {
		this.isactive = isactive;
	}
	public void setTeamtypeId(String teamtypeId) {
		this.teamtypeId = teamtypeId;
	}

	public void setTeamtypeName(String teamtypeName) {
		this.teamtypeName = stringFormmatter(teamtypeName);
	}


}
