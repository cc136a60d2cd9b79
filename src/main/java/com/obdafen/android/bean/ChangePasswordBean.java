/*
 * Holds the current, new and confirmation passwords. Every setter passes its input through
 * CommonBean.stringFormmatter, so the getters return quote-escaped text, and a null argument
 * throws a NullPointerException.
 */
package com.obdafen.android.bean;

public class ChangePasswordBean extends CommonBean {
	
	private String currentPassword;
	private String newPassword;
	private String confirmPassword;
	
	
	public String getConfirmPassword() {
		return confirmPassword;
	}
	public String getCurrentPassword() {
		return currentPassword;
	}
	public String getNewPassword() {
		return newPassword;
	}
	
	
	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = stringFormmatter(confirmPassword);
	}
	public void setCurrentPassword(String currentPassword) {
		this.currentPassword = stringFormmatter(currentPassword);
	}
	public void setNewPassword(String newPassword) {
		this.newPassword = stringFormmatter(newPassword);
	}
	
	
	
}
