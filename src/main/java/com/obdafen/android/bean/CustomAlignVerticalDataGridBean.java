/*
 * Carries what a data grid needs to render and page: the query text and its pagination variant,
 * the fetched rows, column labels and links, per-column display, width and alignment settings,
 * plus sort, page and empty-result messages. It is a passive holder in which every accessor reads
 * or writes one field. The list and buffer setters keep the caller's object, so the caller and the
 * bean share the same instances. It implements Serializable, and all of its field types are
 * serializable too.
 */
package com.obdafen.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * With no explicit serialVersionUID, Java serialization derives one from the class shape, so
 * adding, removing or retyping members makes earlier serialized instances unreadable.
 */
public class CustomAlignVerticalDataGridBean implements Serializable{
	/**
	 * Exposed through getId and setId, so the bean property is id rather than recordId.
	 */
	private long recordId;
	private String viewName;
	private String[] arr;
	/**
	 * StringBuffer is mutable: appending to the buffer returned by getQuery or getPaginationQuery
	 * changes what this bean holds without any setter call.
	 */
	private StringBuffer query;
	private StringBuffer paginationQuery;
	/**
	 * Each row is a String array with one cell per entry; the list stays null until setRecords is
	 * called.
	 */
	private ArrayList<String[]> records;
	private ArrayList<String> labels;
	private ArrayList<String> links;
	private ArrayList<String> linkPositions;
	private ArrayList<String> linkPositionsURL;
	/**
	 * The int fields start at 0 and the booleans at false, so an unset page number, page size or
	 * data size reads as 0, not as missing.
	 */
	private int pageIndex;
	private int recPerPage;
	private boolean ajaxCall;
	private int sizer;
	private int pageNo;
	private int dataSize;
	private String noDataMsg;
	private String additionalNoDataMsg;
	/**
	 * The sort column and direction are free text; nothing here limits them to known values.
	 */
	private String orderby;
	private String ascDesc;
	private ArrayList<String> posList;
	private ArrayList<String> displayYN;
	private ArrayList<String> customWidth;
	private ArrayList<String> customAlignment;
	private boolean provideHoverText;
	private ArrayList<String> hoverTextDataArg;
	private String uniqueCols;
	private boolean showUniqueCols;
	
	
   
	public String getAdditionalNoDataMsg() {
		return additionalNoDataMsg;
	}
	public String[] getArr() {
		return arr;
	}
	public String getAscDesc() {
		return ascDesc;
	}
	public ArrayList<String> getCustomAlignment() {
		return customAlignment;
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
		return recordId;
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
	public void setCustomAlignment(ArrayList<String> customAlignment) {
		this.customAlignment = customAlignment;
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
		this.recordId = id;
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

	/**
	 * Stores the caller's list as is, so later additions or removals on that list show up in
	 * getRecords.
	 */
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
