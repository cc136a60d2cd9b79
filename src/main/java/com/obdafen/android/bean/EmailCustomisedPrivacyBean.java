/*
 * Pairs two user ids, loggedInUserId and otherUserId, on CommonBean. The fields are distinct and
 * never swapped or compared, so callers must keep their order.
 */
package com.obdafen.android.bean;

public class EmailCustomisedPrivacyBean extends CommonBean{
	private String loggedInUserId;
	private String otherUserId;
	
	public String getLoggedInUserId() {
		return loggedInUserId;
	}
	public String getOtherUserId() {
		return otherUserId;
	}
	public void setLoggedInUserId(String loggedInUserId) {
		this.loggedInUserId = loggedInUserId;
	}
	public void setOtherUserId(String otherUserId) {
		this.otherUserId = otherUserId;
	}
}
