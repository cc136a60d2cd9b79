/*
 * Holds one help entry as an id and a msg string on CommonBean.
 */
package com.obdafen.android.bean;

public class HelpBean extends CommonBean{
	private String id;
	private String msg;
	
	public String getId() {
		return id;
	}
	public String getMsg() {
		return msg;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
