/*
 * Serializable state for one paged grid: the query text, paging counters, sort settings, column
 * labels and per-column options, and the fetched rows as String arrays. It holds no logic. Every
 * accessor stores or returns the same reference it is given, so a list or StringBuffer read
 * through a getter and then changed also changes the bean. Java serialization writes every
 * non-transient field, so each object placed in these fields, including list elements, must itself
 * be serializable for the bean to serialize.
 */
package com.obdafen.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DataGridBean implements Serializable{
	/**
	 * paginationQuery and query are separate buffers, and nothing here builds one from the other.
	 * Because the setters keep the caller's buffer, later appends made by the caller show up in
	 * the bean.
	 */
	private StringBuffer  paginationQuery;
	private StringBuffer query;
	private String viewName;
	private ArrayList<String> posList;
	/**
	 * Each record is one String[] row. The bean does not check that row length matches labels,
	 * customWidth, displayYN or the other per-column lists. Code that indexes these lists by
	 * column position must keep their lengths equal itself.
	 */
	private ArrayList<String[]> records;
	private ArrayList<String> labels;
	/**
	 * dataSize, recPerPage, pageIndex and pageNo are plain ints with no relation enforced. The
	 * bean neither derives pageNo from pageIndex nor checks that recPerPage is above zero, so
	 * paging arithmetic done by a caller must guard a zero recPerPage itself.
	 */
	private int dataSize;
	private int recPerPage;
	private int pageIndex;
	private int pageNo;
	private long id;
	private ArrayList<String> customWidth;
	private String noDataMsg;
	private String additionalNoDataMsg;
	/**
	 * orderby and ascDesc are stored as given, with no check of their contents.
	 */
	private String orderby;
	private String ascDesc;
	private boolean ajaxCall;
	private String uniqueCols;
	private boolean showUniqueCols;
	private ArrayList<String> linkPositions;
	private ArrayList<String> linkPositionsURL;
	private ArrayList<String> hoverTextDataArg;
	private ArrayList<String> displayYN;
	private boolean provideHoverText;
	private ArrayList<String> links;
	private int sizer;
	/**
	 * arr and sizer are standalone values; nothing here ties arr.length to sizer.
	 */
	private String[] arr;
	public String getAdditionalNoDataMsg() {
		return additionalNoDataMsg;
	}
	public String[] getArr() {
		return arr;
	}
	public String getAscDesc() {
		return ascDesc;
	}
	public ArrayList<String> getCustomWidth() {
		return customWidth;
	}
	public int getDataSize() {
		return dataSize;
	}
	public ArrayList<String> getDisplayYN() {
		return displayYN;
	}
	public ArrayList<String> getHoverTextDataArg() {
		return hoverTextDataArg;
	}
	public long getId() {
		return id;
	}
	public ArrayList<String> getLabels() {
		return labels;
	}
	public ArrayList<String> getLinkPositions() {
		return linkPositions;
	}
	public ArrayList<String> getLinkPositionsURL() {
		return linkPositionsURL;
	}
	public ArrayList<String> getLinks() {
		return links;
	}
	public String getNoDataMsg() {
		return noDataMsg;
	}
	public String getOrderby() {
		return orderby;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public int getPageNo() {
		return pageNo;
	}
	public StringBuffer getPaginationQuery() {
		return paginationQuery;
	}
	public ArrayList<String> getPosList() {
		return posList;
	}
	public StringBuffer getQuery() {
		return query;
	}
	public int getRecPerPage() {
		return recPerPage;
	}
	/**
	 * Returns the live list, not a copy, so adding or removing rows through it changes the bean's
	 * data directly.
	 */
	public ArrayList<String[]> getRecords() {
		return records;
	}
	public int getSizer() {
		return sizer;
	}
	public String getUniqueCols() {
		return uniqueCols;
	}
	public String getViewName() {
		return viewName;
	}
	public boolean isAjaxCall() {
		return ajaxCall;
	}
	public boolean isProvideHoverText() {
		return provideHoverText;
	}
	public boolean isShowUniqueCols() {
		return showUniqueCols;
	}
	public void setAdditionalNoDataMsg(String additionalNoDataMsg) {
		this.additionalNoDataMsg = additionalNoDataMsg;
	}
	public void setAjaxCall(boolean ajaxCall) {
		this.ajaxCall = ajaxCall;
	}
	public void setArr(String[] arr) {
		this.arr = arr;
	}
	public void setAscDesc(String ascDesc) {
		this.ascDesc = ascDesc;
	}
	public void setCustomWidth(ArrayList<String> customWidth) {
		this.customWidth = customWidth;
	}
	public void setDataSize(int dataSize) {
		this.dataSize = dataSize;
	}
	public void setDisplayYN(ArrayList<String> displayYN) {
		this.displayYN = displayYN;
	}
	public void setHoverTextDataArg(ArrayList<String> hoverTextDataArg) {
		this.hoverTextDataArg = hoverTextDataArg;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setLabels(ArrayList<String> labels) {
		this.labels = labels;
	}
	public void setLinkPositions(ArrayList<String> linkPositions) {
		this.linkPositions = linkPositions;
	}
	public void setLinkPositionsURL(ArrayList<String> linkPositionsURL) {
		this.linkPositionsURL = linkPositionsURL;
	}
	public void setLinks(ArrayList<String> links) {
		this.links = links;
	}
	public void setNoDataMsg(String noDataMsg) {
		this.noDataMsg = noDataMsg;
	}
	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public void setPaginationQuery(StringBuffer paginationQuery) {
		this.paginationQuery = paginationQuery;
	}
	public void setPosList(ArrayList<String> posList) {
		this.posList = posList;
	}
	public void setProvideHoverText(boolean provideHoverText) {
		this.provideHoverText = provideHoverText;
	}
	public void setQuery(StringBuffer query) {
		this.query = query;
	}
	public void setRecPerPage(int recPerPage) {
		this.recPerPage = recPerPage;
	}
	public void setRecords(ArrayList<String[]> records) {
		this.records = records;
	}
	public void setShowUniqueCols(boolean showUniqueCols) {
		this.showUniqueCols = showUniqueCols;
	}
	public void setSizer(int sizer) {
		this.sizer = sizer;
	}
	public void setUniqueCols(String uniqueCols) {
		this.uniqueCols = uniqueCols;
	}
	public void setViewName(String viewName) {
		this.viewName = viewName;
	}	
}
