/*
 * Holds one display theme: an id, a name and three colours, all as plain Strings. Each setter
 * stores its argument unchanged, and nothing checks the format of a colour.
 */
package com.obdafen.android.bean;

public class ThemesBean extends CommonBean {

	private String themeId;
	private String themeName;
	/**
	 * The colour values are kept as text; any parsing or checking must happen wherever they are
	 * used.
	 */
	private String siteBgColor;
	private String menuColor;
	private String siteTextColor;
	public String getMenuColor() {
		return menuColor;
	}
	public String getSiteBgColor() {
		return siteBgColor;
	}

	public String getSiteTextColor() {
		return siteTextColor;
	}
	public String getThemeId() {
		return themeId;
	}
	public String getThemeName() {
		return themeName;
	}
	public void setMenuColor(String menuColor) {
		this.menuColor = menuColor;
	}
	
	public void setSiteBgColor(String siteBgColor) {
		this.siteBgColor = siteBgColor;
	}
	public void setSiteTextColor(String siteTextColor) {
		this.siteTextColor = siteTextColor;
	}
	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}
	public void setThemeName(String themeName) {
		// Unlike the name setters in several other beans here, this one does not call
		// stringFormmatter.
		this.themeName = themeName;
	}



}
