package com.obdafen.android.bean;

import java.util.List;

public class TeamsFilesBean extends CommonBean {

	private String teamId;
	private String fileId;
	private String fileName;
	private String fileSize;
	/**
	 * An int, so 0 when never set; fileSize, by contrast, is a String stored as given.
	 */
	private int filesCount;
	private String fileTypeName;
	private String fileTypeId;
	private String colorIndicator;
	/**
	 * Stored separately from displayableVolts; setting one leaves the other unchanged.
	 */
	private int volts;
	private String displayableVolts;
	/**
	 * Both lists are held by reference: each getter returns the same List its setter received, so
	 * changes made through either side show up here.
	 */
	private List<String> oldFileNames;
	private List<String> fileNames;
	private String createdDate;
	/**
	 * @return the colorIndicator
	 */
	public String getColorIndicator() {
		return colorIndicator;
	}
	/**
	 * @return the createdDate
	 */
	public String getCreatedDate() {
		return createdDate;
	}
	/**
	 * @return the displayableVolts
	 */
	public String getDisplayableVolts() {
		return displayableVolts;
	}
	/**
	 * @return the fileId
	 */
	public String getFileId() {
		return fileId;
	}
	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}
	/**
	 * @return the fileNames
	 */
	public List<String> getFileNames() {
		return fileNames;
	}
	/**
	 * @return the fileSize
	 */
	public String getFileSize() {
		return fileSize;
	}
	/**
	 * @return the fileTypeId
	 */
	public String getFileTypeId() {
		return fileTypeId;
	}
	/**
	 * @return the fileTypeName
	 */
	public String getFileTypeName() {
		return fileTypeName;
	}
	/**
	 * @return the filesCount
	 */
	public int getFilesCount() {
		return filesCount;
	}
	/**
	 * @return the oldFileNames
	 */
	public List<String> getOldFileNames() {
		return oldFileNames;
	}
	/**
	 * @return the teamId
	 */
	public String getTeamId() {
		return teamId;
	}
	/**
	 * @return the volts
	 */
	public int getVolts() {
		return volts;
	}
	/**
	 * @param colorIndicator the colorIndicator to set
	 */
	public void setColorIndicator(String colorIndicator) {
		this.colorIndicator = colorIndicator;
	}
	/**
	 * @param createdDate the createdDate to set
	 */
	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}
	/**
	 * @param displayableVolts the displayableVolts to set
	 */
	public void setDisplayableVolts(String displayableVolts) {
		this.displayableVolts = displayableVolts;
	}
	/**
	 * @param fileId the fileId to set
	 */
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	/**
	 * @param fileNames the fileNames to set
	 */
	public void setFileNames(List<String> fileNames) {
		// Keeps the caller's list, not a copy; null stays null.
		this.fileNames = fileNames;
	}
	/**
	 * @param fileSize the fileSize to set
	 */
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
	/**
	 * @param fileTypeId the fileTypeId to set
	 */
	public void setFileTypeId(String fileTypeId) {
		this.fileTypeId = fileTypeId;
	}
	/**
	 * @param fileTypeName the fileTypeName to set
	 */
	public void setFileTypeName(String fileTypeName) {
		this.fileTypeName = fileTypeName;
	}
	/**
	 * @param filesCount the filesCount to set
	 */
	public void setFilesCount(int filesCount) {
		this.filesCount = filesCount;
	}
	/**
	 * @param oldFileNames the oldFileNames to set
	 */
	public void setOldFileNames(List<String> oldFileNames) {
		this.oldFileNames = oldFileNames;
	}
	/**
	 * @param teamId the teamId to set
	 */
	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
	/**
	 * @param volts the volts to set
	 */
	public void setVolts(int volts) {
		this.volts = volts;
	}
	
	
}
