package com.obdafen.alchetron_topics;

import java.io.Serializable;

/**
 * One friend or group that can be picked as a token in the custom-privacy fields. uniqueId is the
 * id and the category together, so a friend and a group with the same id stay apart.
 * identifyCustomFriends holds the picture, or "d.datagrid" for an entry already chosen for the
 * item being edited.
 */
public class FriendDetailsForCustomPrivacy implements Serializable {

	private static final long serialVersionUID = 1L;

	private String friendOrGroupName;
	private String friendOrGroupId;
	private String category;
	private String uniqueId;
	private String identifyCustomFriends;
	private String emailId;
	private String msgIds;

	public FriendDetailsForCustomPrivacy(String friendOrGroupName, String friendOrGroupId, String category,
			String uniqueId, String identifyCustomFriends, String emailId, String msgIds) {
		this.friendOrGroupName = friendOrGroupName;
		this.friendOrGroupId = friendOrGroupId;
		this.category = category;
		this.uniqueId = uniqueId;
		this.identifyCustomFriends = identifyCustomFriends;
		this.emailId = emailId;
		this.msgIds = msgIds;
	}

	public String getFriendOrGroupName() {
		return friendOrGroupName;
	}

	public String getFriendOrGroupId() {
		return friendOrGroupId;
	}

	public String getCategory() {
		return category;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public String getIdentifyCustomFriends() {
		return identifyCustomFriends;
	}

	public String getEmailId() {
		return emailId;
	}

	public String getMsgIds() {
		return msgIds;
	}

	/** The name, as the token field shows it. */
	@Override
	public String toString() {
		return friendOrGroupName;
	}
}
