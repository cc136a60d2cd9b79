/*
 * Holds a friend id and overrides CommonBean's gender accessors to read and write its own gender3
 * field instead.
 */
package com.obdafen.android.bean;

public class SimilarFriendBean extends CommonBean{

	private String friendId;
	private String gender3;


	public String getFriendId() {
		return friendId;
	}

	@Override
	public String getGender()
	{
		return gender3;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	@Override
	public void setGender(String gender)
	{
		this.gender3 = gender;
	}
}
