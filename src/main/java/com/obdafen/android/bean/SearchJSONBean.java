/*
 * Holds one auto-suggest search entry as strings: value, label, description, category, icon,
 * search scope and a CSS class. It matches the scalar fields of PrivacyFrontEndBean but adds a
 * search scope and has no lists; no setter changes its input.
 */
package com.obdafen.android.bean;

public class SearchJSONBean extends CommonBean{

	private String value;
	private String label;
	private String desc;
	private String category;
	private String icon;
	/**
	 * Stored as given; no check ties it to the scope held by SearchBean or SearchResultBean.
	 */
	private String searchScope;
	private String cssClassForAutoSuggest;


	public String getCategory()
	{
		return category;
	}

	public String getCssClassForAutoSuggest()
	{
		return cssClassForAutoSuggest;
	}
	public String getDesc() {
		return desc;
	}
	public String getIcon() {
		return icon;
	}
	public String getLabel() {
		return label;
	}
	public String getSearchScope()
	{
		return searchScope;
	}
	public String getValue() {
		return value;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public void setCssClassForAutoSuggest(String cssClassForAutoSuggest)
	{
		this.cssClassForAutoSuggest = cssClassForAutoSuggest;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setSearchScope(String searchScope)
	{
		this.searchScope = searchScope;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
