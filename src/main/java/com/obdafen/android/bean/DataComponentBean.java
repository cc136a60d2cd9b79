/*
 * Mutable holder for one data item's attributes, extending CommonBean with plain get and set pairs
 * and no logic. Every field starts at Java's default until its setter runs: null for the strings,
 * and 0 for volts and filesCount. No setter checks or converts its argument, so a getter returns
 * exactly what was last stored. FileDataComponentBean in this package extends this class with
 * file-upload state.
 */
package com.obdafen.android.bean;

public class DataComponentBean extends CommonBean{
	private int volts;
	private String module;
	private String createdBy;
	/**
	 * filesCount is a number and fileCountString is separate text. The bean never derives one from
	 * the other, so a caller that updates one must also set the other if both are shown.
	 */
	private int filesCount;
	private String fileName;
	private String fileId;
	private String fileTitle;
	private String fileTypeName;
	private String parentId;
	private String fileTypeId;
	/**
	 * id and fileId, and also fileTypeId and checkFileTypeId, are independent fields; setting one
	 * leaves its counterpart unchanged.
	 */
	private String id;
	private String colorIndicator;
	private String checkFileTypeId;
	private String fileCountString;
	private String displayName;
	private String accordionTabId;
	
	public String getAccordionTabId() {
		return accordionTabId;
	}
	public String getCheckFileTypeId() {
		return checkFileTypeId;
	}
	public String getColorIndicator() {
		return colorIndicator;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public String getDisplayName() {
		return displayName;
	}
	public String getFileCountString() {
		return fileCountString;
	}
	public String getFileId() {
		return fileId;
	}
	public String getFileName() {
		return fileName;
	}
	public String getFileTitle() {
		return fileTitle;
	}
	public String getFileTypeId() {
		return fileTypeId;
	}
	public String getFileTypeName() {
		return fileTypeName;
	}
	public int getFilesCount() {
		return filesCount;
	}
	public String getId() {
		return id;
	}
	public String getModule() {
		return module;
	}
	public String getParentId() {
		return parentId;
	}
	public int getVolts() {
		return volts;
	}
	
	public void setAccordionTabId(String accordionTabId) {
		this.accordionTabId = accordionTabId;
	}
	public void setCheckFileTypeId(String checkFileTypeId) {
		this.checkFileTypeId = checkFileTypeId;
	}
	public void setColorIndicator(String colorIndicator) {
		this.colorIndicator = colorIndicator;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public void setFileCountString(String fileCountString) {
		this.fileCountString = fileCountString;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setFileTitle(String fileTitle) {
		this.fileTitle = fileTitle;
	}
	public void setFileTypeId(String fileTypeId) {
		this.fileTypeId = fileTypeId;
	}
	public void setFileTypeName(String fileTypeName) {
		this.fileTypeName = fileTypeName;
	}
	public void setFilesCount(int filesCount) {
		this.filesCount = filesCount;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setModule(String module) {
		this.module = module;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public void setVolts(int volts) {
		this.volts = volts;
	}
}
