/*
 * Extends DataComponentBean with the state of a file upload: the File objects, old and new file
 * names, size totals, a string map, and flags and markers such as allowUpload and visibility. It
 * performs no file access or size arithmetic itself. Callers compute values such as
 * cummulativeFileSize and newOccupiedDiskSpace and store them through the setters.
 */
package com.obdafen.android.bean;

import java.io.File;
import java.util.List;
import java.util.Map;

public class FileDataComponentBean extends DataComponentBean{
	private List<File> files;
	/**
	 * The size totals are longs, so values above Integer.MAX_VALUE fit. validFileSize is an int
	 * and is limited to the int range.
	 */
	private long cummulativeFileSize;
	/**
	 * oldFileNames and newFileNames are separate lists, and no pairing between them is enforced.
	 * Code that matches them by index must keep their lengths equal.
	 */
	private List<String> oldFileNames;
	private List<String> newFileNames;
	private long newOccupiedDiskSpace;
	private Map<String, String> map;
	/**
	 * allowUpload defaults to false, so a bean whose flag was never set reports uploads as not
	 * allowed.
	 */
	private boolean allowUpload;
	private int validFileSize;
	/**
	 * fileExists, fromSearch and visibility are free text, and nothing here checks their values.
	 */
	private String fileExists;
	private String fromSearch;
	private String visibility;
	
	public long getCummulativeFileSize() {
		return cummulativeFileSize;
	}
	public String getFileExists() {
		return fileExists;
	}
	public List<File> getFiles() {
		return files;
	}
	public String getFromSearch() {
		return fromSearch;
	}
	public Map<String, String> getMap() {
		return map;
	}
	public List<String> getNewFileNames() {
		return newFileNames;
	}
	public long getNewOccupiedDiskSpace() {
		return newOccupiedDiskSpace;
	}
	public List<String> getOldFileNames() {
		return oldFileNames;
	}
	public int getValidFileSize() {
		return validFileSize;
	}
	public String getVisibility() {
		return visibility;
	}
	public boolean isAllowUpload() {
		return allowUpload;
	}
	public void setAllowUpload(boolean allowUpload) {
		this.allowUpload = allowUpload;
	}
	public void setCummulativeFileSize(long cummulativeFileSize) {
		this.cummulativeFileSize = cummulativeFileSize;
	}
	public void setFileExists(String fileExists) {
		this.fileExists = fileExists;
	}
	public void setFiles(List<File> files) {
		this.files = files;
	}
	public void setFromSearch(String fromSearch) {
		this.fromSearch = fromSearch;
	}
	public void setMap(Map<String, String> map) {
		this.map = map;
	}
	public void setNewFileNames(List<String> newFileNames) {
		this.newFileNames = newFileNames;
	}
	public void setNewOccupiedDiskSpace(long newOccupiedDiskSpace) {
		this.newOccupiedDiskSpace = newOccupiedDiskSpace;
	}
	public void setOldFileNames(List<String> oldFileNames) {
		this.oldFileNames = oldFileNames;
	}
	public void setValidFileSize(int validFileSize) {
		this.validFileSize = validFileSize;
	}
	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}
}
