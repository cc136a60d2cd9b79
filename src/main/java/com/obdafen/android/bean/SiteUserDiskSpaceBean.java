/*
 * Carries one user's disk-space figures as floats, diskspace and userfilesize, with the user id
 * under the lower-case key "userid"; the class only stores and returns them.
 */
package com.obdafen.android.bean;

public class SiteUserDiskSpaceBean extends CommonBean {
	private float diskspace;
	private float userfilesize;
	private String userid;
	public float getDiskspace() {
		return diskspace;
	}
	public float getUserfilesize() {
		return userfilesize;
	}
	public String getUserid() {
		return userid;
	}
	public void setDiskspace(float diskspace) {
		this.diskspace = diskspace;
	}
	public void setUserfilesize(float userfilesize) {
		this.userfilesize = userfilesize;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
