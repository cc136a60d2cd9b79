/*
 * Wraps a list of auto-suggest recipient entries in a single object and does not extend
 * CommonBean. The list field has package access, so classes in this package can read or replace it
 * without the accessors.
 */
package com.obdafen.android.bean;

import java.util.List;

public class EmailRecipientWrapperSessionBean{
	List<EmailRecipientAutoSuggestBean> listOfEmailRecipientAutoSuggestBean;

	public List<EmailRecipientAutoSuggestBean> getListOfEmailRecipientAutoSuggestBean() {
		return listOfEmailRecipientAutoSuggestBean;
	}

	public void setListOfEmailRecipientAutoSuggestBean(
			List<EmailRecipientAutoSuggestBean> listOfEmailRecipientAutoSuggestBean) {
		this.listOfEmailRecipientAutoSuggestBean = listOfEmailRecipientAutoSuggestBean;
	}
}
