package com.obdafen.alchetron_topics;

public class TopicCommentsActivity$ValuesModelTopicComments
{
	final TopicCommentsActivity activity;
		String profilePhotoUrl,firstName,topicComment ,date,topicCommentId,commentUserId,linksFromComments;

		public TopicCommentsActivity$ValuesModelTopicComments(TopicCommentsActivity activity,String profilePhotoUrl,String firstName, String topicComment, String date, String topicCommentId,String commentUserId,String linksFromComments) 
		{
			this.activity = activity;
			this.profilePhotoUrl = profilePhotoUrl;
			this.firstName = firstName;
			this.topicComment = topicComment;
			this.date = date;
			this.topicCommentId = topicCommentId;
			this.commentUserId = commentUserId;
			this.linksFromComments = linksFromComments;
		}
		public String getCommentUserId() {
			return commentUserId;
		}
		public String getDate() {
			return date;
		}
		public String getFirstName() {
			return firstName;
		}
		public String getLinksFromComments() {
			return linksFromComments;
		}

		public String getProfilePhotoUrl() {
			return profilePhotoUrl;
		}
		public String getTopicCommentId() {
			return topicCommentId;
		}
		public String getTopicComments() {
			return topicComment;
		}
	}
