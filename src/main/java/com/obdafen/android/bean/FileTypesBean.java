/*
 * Holds one file type's id, its fileType name and a colorIndicator string on CommonBean.
 * DataComponentBean has fields with the same names, but nothing here links the two classes.
 */
package com.obdafen.android.bean;

public class FileTypesBean extends CommonBean{
	private String fileTypeId;
	private String fileType;
	private String colorIndicator;
	
	public String getColorIndicator() {
		return colorIndicator;
	}
	public String getFileType() {
		return fileType;
	}
	public String getFileTypeId() {
		return fileTypeId;
	}
	public void setColorIndicator(String colorIndicator) {
		this.colorIndicator = colorIndicator;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public void setFileTypeId(String fileTypeId) {
		this.fileTypeId = fileTypeId;
	}	
}
