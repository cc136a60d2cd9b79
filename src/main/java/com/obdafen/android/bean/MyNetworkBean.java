/*
 * Holds a logged-in user id, a friend id, an otherUser flag and a list of friend rows on top of
 * CommonBean, with plain accessors.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyNetworkBean extends CommonBean {

    private String loggedUserId;
    private String friendId;
    private boolean otherUser;

    /**
     * Gson uses the key friendsOfMyNetworkBean for this list, and each friend is a String[] row.
     */
    @SerializedName("friendsOfMyNetworkBean")
    private ArrayList<String[]> friends;

    public String getFriendId() {
		return friendId;
	}

	public ArrayList<String[]> getFriends() {
		return friends;
	}

	public String getLoggedUserId() {
		return loggedUserId;
	}

	/**
	 * Returns false when never set or absent from JSON.
	 */
	public boolean getOtherUser() {
		return otherUser;
	}

	public void setFriendId(final String friendId) {
		this.friendId = friendId;
	}

	public void setFriends(final ArrayList<String[]> friends) {
		this.friends = friends;
	}

	public void setLoggedUserId(final String loggedUserId) {
		this.loggedUserId = loggedUserId;
	}

	public void setOtherUser(final boolean otherUser) {
		this.otherUser = otherUser;
	}
}
