/*
 * Wraps a list of PrivacyFrontEndBean entries; the setter stores and the getter returns that same
 * list reference, so edits made through either holder reach the other.
 */
package com.obdafen.android.bean;

import java.util.List;

public class PrivacyWrapperSessionBean {

	private List<PrivacyFrontEndBean> listOfPrivacyFrontEndBeans;

	public List<PrivacyFrontEndBean> getListOfPrivacyFrontEndBeans()
	{
		return listOfPrivacyFrontEndBeans;
	}

	public void setListOfPrivacyFrontEndBeans(
			List<PrivacyFrontEndBean> listOfPrivacyFrontEndBeans)
	{
		this.listOfPrivacyFrontEndBeans = listOfPrivacyFrontEndBeans;
	}	
}
