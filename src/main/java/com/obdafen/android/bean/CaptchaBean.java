/*
 * Holds captcha state as four plain fields with direct accessors; unlike most beans here it does
 * not extend CommonBean.
 */
package com.obdafen.android.bean;

public class CaptchaBean {
	/**
	 * A String rather than a boolean, so any flag value is text; attempt reads as 0 until set.
	 */
	private String isAtLoginPage;
	private String captchaElement;
	private String captchaValue;
	private int attempt;
	
	
	
	public int getAttempt() {
		return attempt;
	}
	public String getCaptchaElement() {
		return captchaElement;
	}
	public String getCaptchaValue() {
		return captchaValue;
	}
	public String getIsAtLoginPage() {
		return isAtLoginPage;
	}
	public void setAttempt(int attempt) {
		this.attempt = attempt;
	}
	public void setCaptchaElement(String captchaElement) {
		this.captchaElement = captchaElement;
	}
	public void setCaptchaValue(String captchaValue) {
		this.captchaValue = captchaValue;
	}
	public void setIsAtLoginPage(String isAtLoginPage) {
		this.isAtLoginPage = isAtLoginPage;
	}
	
	

}
