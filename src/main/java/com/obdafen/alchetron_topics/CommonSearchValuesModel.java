package com.obdafen.alchetron_topics;

import java.util.Date;

/**
 * One result of the common search. A result row holds the title, the topic id (or the person's
 * name), the person's picture, the visibility (or the person's id), the comment count, the file
 * type id ("filetypeid" for a topic, "10" for a photo), the file URLs, the module ("topics",
 * "users" or a file module), the volts, the photo title, the owner's id and the file id; the date
 * is when the row was loaded.
 */
class CommonSearchValuesModel {
	private String title, topicIdOrUserName, userProfilePic, visibilityOrFriendUserId, displayableTopicCommentCount,
			fileTypeId, fileUrl, fileUrlBig, module, volts, photoTitle, fileUserId, fileid;
	private Date dateTime;

	CommonSearchValuesModel(String title, String topicIdOrUserName, String userProfilePic,
			String visibilityOrFriendUserId, String displayableTopicCommentCount, String fileTypeId, String fileUrl,
			String fileUrlBig, String module, String volts, String photoTitle, String fileUserId, String fileid,
			Date dateTime) {
		this.title = title;
		this.topicIdOrUserName = topicIdOrUserName;
		this.userProfilePic = userProfilePic;
		this.visibilityOrFriendUserId = visibilityOrFriendUserId;
		this.displayableTopicCommentCount = displayableTopicCommentCount;
		this.fileTypeId = fileTypeId;
		this.fileUrl = fileUrl;
		this.fileUrlBig = fileUrlBig;
		this.module = module;
		this.volts = volts;
		this.photoTitle = photoTitle;
		this.fileUserId = fileUserId;
		this.fileid = fileid;
		this.dateTime = dateTime;
	}

	public String getTitle() {
		return title;
	}

	public String getTopicIdOrUserName() {
		return topicIdOrUserName;
	}

	public String getUserProfilePic() {
		return userProfilePic;
	}

	public String getVisibilityOrFriendUserId() {
		return visibilityOrFriendUserId;
	}

	public String getDisplayableTopicCommentCount() {
		return displayableTopicCommentCount;
	}

	public String getFileTypeId() {
		return fileTypeId;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public String getFileUrlBig() {
		return fileUrlBig;
	}

	public String getModule() {
		return module;
	}

	public String getVolts() {
		return volts;
	}

	public String getPhotoTitle() {
		return photoTitle;
	}

	public String getFileUserId() {
		return fileUserId;
	}

	public String getFileid() {
		return fileid;
	}

	public Date getDateTime() {
		return dateTime;
	}
}
