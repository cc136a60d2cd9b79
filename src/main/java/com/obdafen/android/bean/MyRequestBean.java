/*
 * Holds a friend id and a list of request rows on top of CommonBean. Gson reads the list under
 * myRequestDataOfMyRequestBean, with each row a String[].
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyRequestBean extends CommonBean {

    private String friendId;

    @SerializedName("myRequestDataOfMyRequestBean")
    private ArrayList<String[]> myRequestData;

    public String getFriendId() {
		return friendId;
	}

	public ArrayList<String[]> getMyRequestData() {
		return myRequestData;
	}

	public void setFriendId(final String friendId) {
		this.friendId = friendId;
	}

	public void setMyRequestData(final ArrayList<String[]> myRequestData) {
		this.myRequestData = myRequestData;
	}

}
