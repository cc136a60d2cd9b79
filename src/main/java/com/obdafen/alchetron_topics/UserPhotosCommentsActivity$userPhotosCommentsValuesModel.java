package com.obdafen.alchetron_topics;

/**
 * One comment row, with fields set only by the constructor. linksFromComments is "" for no
 * preview, "link" for a link without an image, or otherwise an image URL. photoCommentId is "0"
 * while a new comment awaits the server.
 */
public class UserPhotosCommentsActivity$userPhotosCommentsValuesModel {
    final UserPhotosCommentsActivity activity;
    String profilePhotoUrl;
    String firstName;
    String date;
    String comments;
    String commentUserId;
    String photoCommentId;
    String linksFromComments;

    public UserPhotosCommentsActivity$userPhotosCommentsValuesModel(UserPhotosCommentsActivity activity, String profilePhotoUrl,
                                                                    String firstName, String comments, String date,
                                                                    String commentUserId, String photoCommentId,
                                                                    String linksFromComments) {
        this.activity = activity;
        this.profilePhotoUrl = profilePhotoUrl;
        this.firstName = firstName;
        this.comments = comments;
        this.date = date;
        this.commentUserId = commentUserId;
        this.photoCommentId = photoCommentId;
        this.linksFromComments = linksFromComments;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public String getLinksFromComments() {
        return linksFromComments;
    }

    public String getPhotoCommentId() {
        return photoCommentId;
    }

    public String getProfilePhotoUrl() {
        return profilePhotoUrl;
    }

    public String getUserPhotosComments() {
        return comments;
    }

    public String getUserPhotosCommentsdate() {
        return date;
    }

    public String getUserPhotosfirstName() {
        return firstName;
    }
}
