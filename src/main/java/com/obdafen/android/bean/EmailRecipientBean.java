/*
 * Holds one StringBuffer for a recipient query. The setter keeps the caller's buffer, so later
 * appends from either side are shared.
 */
package com.obdafen.android.bean;

public class EmailRecipientBean extends CommonBean{
	
	private StringBuffer emailRecipientQuery;

	public StringBuffer getEmailRecipientQuery() {
		return emailRecipientQuery;
	}

	public void setEmailRecipientQuery(StringBuffer emailRecipientQuery) {
		this.emailRecipientQuery = emailRecipientQuery;
	}	
}
