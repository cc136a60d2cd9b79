/*
 * Holds one discussion entry on top of CommonBean: its discussionId, teamId, topic text, comment
 * count and creation date, read and written through plain accessors.
 */
package com.obdafen.android.bean;

public class DiscussionsBean extends CommonBean{
	private String discussionId;
	private String teamId;
	private String discussionTopic;
	/**
	 * noOfComments starts at 0 and changes only through its setter; it is not computed from any
	 * comment list.
	 */
	private int noOfComments;
	/**
	 * createdDate is kept as text, so no date parsing or validation happens here.
	 */
	private String createdDate;
	
	public String getCreatedDate() {
		return createdDate;
	}

	public String getDiscussionId() {
		return discussionId;
	}

	public String getDiscussionTopic() {
		return discussionTopic;
	}

	public int getNoOfComments() {
		return noOfComments;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setDiscussionId(String discussionId) {
		this.discussionId = discussionId;
	}

	public void setDiscussionTopic(String discussionTopic) {
		this.discussionTopic = discussionTopic;
	}

	public void setNoOfComments(int noOfComments) {
		this.noOfComments = noOfComments;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
}
