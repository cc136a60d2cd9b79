/*
 * Links a rating to a team file through file, team and rate ids. The user id is kept in this
 * class's own userId3 field.
 */
package com.obdafen.android.bean;

public class TeamsFilesRatingBean extends CommonBean{



	private String fileId;
	private String userId3;
	private String teamId;
	private String rateId;
	public String getFileId() {
		return fileId;
	}

	public String getRateId() {
		return rateId;
	}
	public String getTeamId() {
		return teamId;
	}
	/**
	 * Both user-id accessors are overridden, so a caller holding a CommonBean reference reads and
	 * writes userId3.
	 */
	@Override
	public String getUserId() {
		return userId3;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	public void setRateId(String rateId) {
		this.rateId = rateId;
	}
	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
	@Override
	public void setUserId(String userId) {
		this.userId3 = userId;
	}

}
