/*
 * Holds one comment on a discussion, with its ids, text and creation date, through plain accessors
 * on CommonBean.
 */
package com.obdafen.android.bean;

public class DiscussionsCommentsBean extends CommonBean{
	/**
	 * teamId and discussionId are stored on the comment itself; the bean does not check them
	 * against any discussion.
	 */
	private String teamId;
	private String discussionId;
	private String commentId;
	private String comment;
	/**
	 * The date is plain text, with no parsing or format check.
	 */
	private String createdDate;
	
	public String getComment() {
		return comment;
	}

	public String getCommentId() {
		return commentId;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public String getDiscussionId() {
		return discussionId;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setDiscussionId(String discussionId) {
		this.discussionId = discussionId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
}
