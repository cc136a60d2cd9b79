/*
 * Carries values for a paged grid view: column labels, row records, the query buffers, and paging,
 * ordering, link and message settings. It implements Serializable rather than extending
 * CommonBean, so Java serialization writes every field, and each field type (ArrayList,
 * StringBuffer, String array, primitives) is serializable itself. Every accessor only stores or
 * returns a reference or value, so no field is derived from another; for example dataSize,
 * recPerPage, pageIndex and pageNo must each be set by the caller and are never computed from
 * records. Unset collections are null, ints are 0 and booleans are false.
 */
package com.obdafen.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VerticalDataGridBean implements Serializable  {

	private ArrayList<String> labels;
	/**
	 * Each record is a String array; nothing here ties its length to the size of labels or any
	 * other list, so callers that fill these lists must keep them consistent with one another.
	 */
	private ArrayList<String[]> records;
	/**
	 * query and paginationQuery are separate StringBuffers; setting one leaves the other
	 * unchanged, and either may still be shared with the caller who passed it in.
	 */
	private StringBuffer query;
	private StringBuffer paginationQuery;
	/**
	 * sizer, pageIndex, recPerPage, dataSize and pageNo are plain ints with no range checks, so a
	 * zero or negative value is stored exactly as given; a recPerPage of 0 is accepted here.
	 */
	private int sizer;
	private boolean provideHoverText;
	private ArrayList<String> hoverTextDataArg;
	private String orderby;
	private String ascDesc;
	private int pageIndex;
	private ArrayList<String> posList;
	private ArrayList<String> displayYN;
	/**
	 * arr has no link to labels or records, and getArr hands back the same array, so writing
	 * arr[0] through the returned array changes the bean.
	 */
	private String[] arr;
	private int recPerPage;
	private ArrayList<String> customWidth;
	private int dataSize;
	private String viewName;
	private long id;
	private ArrayList<String> links;
	private ArrayList<String> linkPositions;
	private ArrayList<String> linkPositionsURL;
	/**
	 * ajaxCall, provideHoverText and showUniqueCols stay false until their setters are called, so
	 * a freshly built bean returns false from isAjaxCall, isProvideHoverText and isShowUniqueCols.
	 */
	private boolean ajaxCall;
	private String noDataMsg;
	private String additionalNoDataMsg;
	private int pageNo;
	private String uniqueCols;
	private boolean showUniqueCols;

	
	public String getAdditionalNoDataMsg() {
		return additionalNoDataMsg;
	}
	public void setAdditionalNoDataMsg(String additionalNoDataMsg) {
		this.additionalNoDataMsg = additionalNoDataMsg;
	}
	public String getNoDataMsg() {
		return noDataMsg;
	}
	public void setNoDataMsg(String noDataMsg) {
		this.noDataMsg = noDataMsg;
	}
	public int getPageNo() {
		return pageNo;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public void setAjaxCall(boolean ajaxCall) {
		this.ajaxCall = ajaxCall;
	}
	public boolean isAjaxCall() {
		return ajaxCall;
	}
	public String[] getArr() {
		return arr;
	}
	public void setArr(String[] arr) {
		this.arr = arr;
	}
	public ArrayList<String> getHoverTextDataArg() {
		return hoverTextDataArg;
	}
	public void setHoverTextDataArg(ArrayList<String> hoverTextDataArg) {
		this.hoverTextDataArg = hoverTextDataArg;
	}
	public ArrayList<String> getLabels() {
		return labels;
	}
	public void setLabels(ArrayList<String> labels) {
		this.labels = labels;
	}
	public void setRecords(ArrayList<String[]> records) {
		this.records = records;
	}
	public ArrayList<String[]> getRecords() {
		return records;
	}
	public void setQuery(StringBuffer query) {
		this.query = query;
	}
	public StringBuffer getQuery() {
		return query;
	}
	public int getSizer() {
		return sizer;
	}
	public void setSizer(int sizer) {
		this.sizer = sizer;
	}
	public boolean isProvideHoverText() {
		return provideHoverText;
	}
	public void setProvideHoverText(boolean provideHoverText) {
		this.provideHoverText = provideHoverText;
	}
	public void setPaginationQuery(StringBuffer paginationQuery) {
		this.paginationQuery = paginationQuery;
	}
	public StringBuffer getPaginationQuery() {
		return paginationQuery;
	}
	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}
	public String getOrderby() {
		return orderby;
	}
	public void setAscDesc(String ascDesc) {
		this.ascDesc = ascDesc;
	}
	public String getAscDesc() {
		return ascDesc;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public void setDisplayYN(ArrayList<String> displayYN) {
		this.displayYN = displayYN;
	}
	public ArrayList<String> getDisplayYN() {
		return displayYN;
	}
	public void setRecPerPage(int recPerPage) {
		this.recPerPage = recPerPage;
	}
	public int getRecPerPage() {
		return recPerPage;
	}
	public void setCustomWidth(ArrayList<String> customWidth) {
		this.customWidth = customWidth;
	}
	public ArrayList<String> getCustomWidth() {
		return customWidth;
	}
	public void setDataSize(int dataSize) {
		this.dataSize = dataSize;
	}
	public int getDataSize() {
		return dataSize;
	}
	public void setViewName(String viewName) {
		this.viewName = viewName;
	}
	public String getViewName() {
		return viewName;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getId() {
		return id;
	}
	public void setLinks(ArrayList<String> links) {
		this.links = links;
	}
	public ArrayList<String> getLinks() {
		return links;
	}
	public void setUniqueCols(String uniqueCols) {
		this.uniqueCols = uniqueCols;
	}
	public String getUniqueCols() {
		return uniqueCols;
	}
	public void setShowUniqueCols(boolean showUniqueCols) {
		this.showUniqueCols = showUniqueCols;
	}
	public boolean isShowUniqueCols() {
		return showUniqueCols;
	}
	public void setLinkPositions(ArrayList<String> linkPositions) {
		this.linkPositions = linkPositions;
	}
	public ArrayList<String> getLinkPositions() {
		return linkPositions;
	}
	public void setLinkPositionsURL(ArrayList<String> linkPositionsURL) {
		this.linkPositionsURL = linkPositionsURL;
	}
	public ArrayList<String> getLinkPositionsURL() {
		return linkPositionsURL;
	}
	public void setPosList(ArrayList<String> posList) {
		this.posList = posList;
	}
	public ArrayList<String> getPosList() {
		return posList;
	}

}
