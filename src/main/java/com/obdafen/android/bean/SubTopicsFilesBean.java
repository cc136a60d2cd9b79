/*
 * Describes files attached to a sub-topic: one file's id, name, size, type and creation date,
 * lists of current and old file names, a files count, volts and a colour indicator. Every accessor
 * just reads or writes its field, with no formatting or checks, and size and date are plain
 * Strings.
 */
package com.obdafen.android.bean;

import java.util.List;

public class SubTopicsFilesBean extends CommonBean {
	public String getColorIndicator() {
		return colorIndicator;
	}

	public String getCreatedDate() {
		return createdDate;
	}


	public String getDisplayableVolts() {
		return displayableVolts;
	}

	public String getFileId() {
		return fileId;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * Returns the stored list itself, so caller edits change this bean; the same holds for
	 * getOldFileNames.
	 */
	public List<String> getFileNames() {
		return fileNames;
	}

	public String getFileSize() {
		return fileSize;
	}

	public String getFileTypeId() {
		return fileTypeId;
	}

	public String getFileTypeName() {
		return fileTypeName;
	}

	/**
	 * filesCount is set independently of fileNames, so it can differ from fileNames.size();
	 * nothing here keeps them in step.
	 */
	public int getFilesCount() {
		return filesCount;
	}

	public List<String> getOldFileNames() {
		return oldFileNames;
	}

	public String getSubTopicId() {
		return subTopicId;
	}

	public int getVolts() {
		return volts;
	}

	public void setColorIndicator(String colorIndicator) {
		this.colorIndicator = colorIndicator;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setDisplayableVolts(String displayableVolts) {
		this.displayableVolts = displayableVolts;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Keeps the caller's list reference without copying; null is accepted and stored.
	 */
	public void setFileNames(List<String> fileNames) {
		this.fileNames = fileNames;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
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

	public void setOldFileNames(List<String> oldFileNames) {
		this.oldFileNames = oldFileNames;
	}

	public void setSubTopicId(String subTopicId) {
		this.subTopicId = subTopicId;
	}

	public void setVolts(int volts) {
		this.volts = volts;
	}



	private int volts;
	private String displayableVolts;
	private String subTopicId;
	private String fileTypeId;
	private String fileTypeName;
	private String fileName;
	private String fileSize;
	private String createdDate;
	private int filesCount;
	private List<String> fileNames;
	private List<String> oldFileNames;
	/**
	 * colorIndicator is a free String; no colour format is checked.
	 */
	private String colorIndicator;
	private String fileId;
}
