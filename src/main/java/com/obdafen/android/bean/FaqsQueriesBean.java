/*
 * Holds one FAQ or query record plus a table of FAQ rows exchanged with Gson. setDescription and
 * setFaqs pass their argument through the inherited stringFormmatter before storing it. Their
 * getters therefore return that method's result rather than the raw argument.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FaqsQueriesBean extends CommonBean{
	private String queryId;
	private String faqs;
	private String query;
	private String description;
	
	/**
	 * Gson uses the key faqsDataOfFaqsQueriesBean for this list; renaming the field keeps that
	 * key, while changing the annotation changes it.
	 */
	@SerializedName("faqsDataOfFaqsQueriesBean")
	private ArrayList<String[]> faqsData;

	public String getDescription() {
		return description;
	}

	public String getFaqs() {
		return faqs;
	}

	public ArrayList<String[]> getFaqsData() {
		return faqsData;
	}

	public String getQuery() {
		return query;
	}

	public String getQueryId() {
		return queryId;
	}

	public void setDescription(String description) {
		this.description = stringFormmatter(description);
	}

	public void setFaqs(String faqs) {
		this.faqs = stringFormmatter(faqs);
	}

	public void setFaqsData(ArrayList<String[]> faqsData) {
		this.faqsData = faqsData;
	}

	/**
	 * Stored as given; unlike setFaqs and setDescription, this setter skips stringFormmatter.
	 */
	public void setQuery(String query) {
		this.query = query;
	}

	public void setQueryId(String queryId) {
		this.queryId = queryId;
	}	
}
