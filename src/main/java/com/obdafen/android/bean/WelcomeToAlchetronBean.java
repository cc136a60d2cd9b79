/*
 * Holds invite details, email ids and a gender string, with Gson reading and writing the invite
 * list under the key inviteFriendsOfWelcomeToAlchetronBean.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WelcomeToAlchetronBean extends CommonBean {

	private String gender4;
	@SerializedName("inviteFriendsOfWelcomeToAlchetronBean")
	private ArrayList<String[]> inviteFriends;
	private String emailIds;
	private String inviteSent;
	public String getEmailIds() {
		return emailIds;
	}
	public void setEmailIds(String emailIds) {
		this.emailIds = emailIds;
	}
	public String getInviteSent() {
		return inviteSent;
	}
	public void setInviteSent(String inviteSent) {
		this.inviteSent = inviteSent;
	}
	/**
	 * Overrides CommonBean's gender accessors to keep the value in gender4 without calling super,
	 * so getGender here only returns what this setGender stored.
	 */
	@Override
	public void setGender(String gender4) {
		this.gender4 = gender4;
	}
	@Override
	public String getGender() {
		return gender4;
	}
	public void setInviteFriends(ArrayList<String[]> inviteFriends) {
		this.inviteFriends = inviteFriends;
	}
	public ArrayList<String[]> getInviteFriends() {
		return inviteFriends;
	}
	
}
