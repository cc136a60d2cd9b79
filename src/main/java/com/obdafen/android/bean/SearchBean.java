/*
 * Carries the state of one search: the query text, its scope, a built SQL query buffer and three
 * flags for login, first data-grid page and all-scope search.
 */
package com.obdafen.android.bean;

public class SearchBean extends CommonBean{

	/**
	 * All three boolean flags default to false until set, so a fresh bean means not at login, not
	 * the first page and not all-scoped.
	 */
	private boolean atLogin;
	private boolean dataGrid1stPage;

	/**
	 * A StringBuffer, so the getter hands back the live buffer and appends through it change the
	 * stored query.
	 */
	private StringBuffer searchSQLQuery;
	private String searchQuery;
	private String searchScope;
	private boolean searchAllScoped;

	public String getSearchQuery() {
		return searchQuery;
	}
	public StringBuffer getSearchSQLQuery() {
		return searchSQLQuery;
	}
	public String getSearchScope()
	{
		return searchScope;
	}

	/**
	 * @return the atLogin
	 */
	public boolean isAtLogin()
	{
		return atLogin;
	}

	/**
	 * @return the dataGrid1stPage
	 */
	public boolean isDataGrid1stPage()
	{
		return dataGrid1stPage;
	}

	public boolean isSearchAllScoped() {
		return searchAllScoped;
	}

	/**
	 * @param atLogin the atLogin to set
	 */
	public void setAtLogin(boolean atLogin)
	{
		this.atLogin = atLogin;
	}

	/**
	 * @param dataGrid1stPage the dataGrid1stPage to set
	 */
	public void setDataGrid1stPage(boolean dataGrid1stPage)
	{
		this.dataGrid1stPage = dataGrid1stPage;
	}

	public void setSearchAllScoped(boolean searchAllScoped) {
		this.searchAllScoped = searchAllScoped;
	}
	public void setSearchQuery(String searchQuery) {
		this.searchQuery = searchQuery;
	}
	public void setSearchSQLQuery(StringBuffer searchSQLQuery) {
		this.searchSQLQuery = searchSQLQuery;
	}
	public void setSearchScope(String searchScope)
	{
		this.searchScope = searchScope;
	}

}
