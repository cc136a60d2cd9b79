/*
 * Holds one String value, currentMillis, on top of CommonBean; it is stored and returned unparsed
 * and unchecked.
 */
package com.obdafen.android.bean;

public class UserSessionTrackingBean extends CommonBean {

	private String currentMillis;

	public String getCurrentMillis() {
		return currentMillis;
	}

	public void setCurrentMillis(String currentMillis) {
		this.currentMillis = currentMillis;
	}
	
}
