/*
 * Holds one search hit: a data tag, id, name and scope, plus rows of matched topics as string
 * arrays that Gson maps to a class-specific key.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchResultBean extends CommonBean{

	private String dataTag;
	private String id;
	private String name;
	private String searchScope;
	
	/**
	 * Each row is a String[] whose length and column order are set by whoever fills it; nothing
	 * here checks them.
	 */
	@SerializedName("searchedTopicsOfSearchResultBean")
	private ArrayList<String[]> searchedTopics;

	public String getDataTag() {
		return dataTag;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getSearchScope()
	{
		return searchScope;
	}
	public ArrayList<String[]> getSearchedTopics()
	{
		return searchedTopics;
	}

	public void setDataTag(String dataTag) {
		this.dataTag = dataTag;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSearchScope(String searchScope)
	{
		this.searchScope = searchScope;
	}

	public void setSearchedTopics(ArrayList<String[]> searchedTopics)
	{
		this.searchedTopics = searchedTopics;
	}
}
