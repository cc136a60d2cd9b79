package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * This class represents the TopicFiles bean, which contains number of
 * parameters that are exchanged with the server in the form of json object
 * </p>
 *
 */
public class TopicsFilesBean extends CommonBean {

	private String fileId;
	private String fileName;
	private String fileTypeId;
	private String topicId;
	@SerializedName("displayableVoltsOfTopicsFilesBean")
	private String displayableVolts;
	/**
	 * Package-private, unlike the other fields, so classes in com.obdafen.android.bean can read or
	 * replace this list without the accessors.
	 */
	@SerializedName("topicFilesOfTopicFilesBean")
	ArrayList<String[]> topicFiles;
	/**
	 * An int that defaults to 0; displayableVolts is a separate String and is never derived from
	 * it here.
	 */
	@SerializedName("voltsOfTopicsFilesBean")
	private int volts;
	private String createdDate;
	/**
	 * Set on its own and never checked against the size of fileNames or topicFiles.
	 */
	private int filesCount;
	private String colorIndicator;
	/**
	 * oldFileNames and fileNames are stored by reference; the caller's list is kept and returned
	 * as-is.
	 */
	private List<String> oldFileNames;
	private List<String> fileNames;
	private String fileTypeName;
	private String fileSize;
	/**
	 * The four picture fields are independent Strings; none is computed from originalPic in this
	 * class.
	 */
	private String originalPic;
	private String bigPicForTopicFiles;
	private String dataGridPicForTopicFiles;
	private String mediumDataGridPicForTopicFiles;
	/**
	 * Separate from fileName; neither passes through stringFormmatter.
	 */
	private String fileTitle;

	/**
	 * @return the bigPicForTopicFiles
	 */
	public String getBigPicForTopicFiles() {
		return bigPicForTopicFiles;
	}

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
	 * @return the dataGridPicForTopicFiles
	 */
	public String getDataGridPicForTopicFiles() {
		return dataGridPicForTopicFiles;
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
	 * @return the fileTitle
	 */
	public String getFileTitle() {
		return fileTitle;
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
	 * @return the mediumDataGridPicForTopicFiles
	 */
	public String getMediumDataGridPicForTopicFiles() {
		return mediumDataGridPicForTopicFiles;
	}

	/**
	 * @return the oldFileNames
	 */
	public List<String> getOldFileNames() {
		return oldFileNames;
	}

	/**
	 * @return the originalPic
	 */
	public String getOriginalPic() {
		return originalPic;
	}

	/**
	 * @return the topicFiles
	 */
	public ArrayList<String[]> getTopicFiles() {
		return topicFiles;
	}

	/**
	 * @return the topicId
	 */
	public String getTopicId() {
		return topicId;
	}

	/**
	 * @return the volts
	 */
	public int getVolts() {
		return volts;
	}

	/**
	 * @param bigPicForTopicFiles the bigPicForTopicFiles to set
	 */
	public void setBigPicForTopicFiles(String bigPicForTopicFiles) {
		this.bigPicForTopicFiles = bigPicForTopicFiles;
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
	 * @param dataGridPicForTopicFiles the dataGridPicForTopicFiles to set
	 */
	public void setDataGridPicForTopicFiles(String dataGridPicForTopicFiles) {
		this.dataGridPicForTopicFiles = dataGridPicForTopicFiles;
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
		this.fileNames = fileNames;
	}

	/**
	 * @param fileSize the fileSize to set
	 */
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * @param fileTitle the fileTitle to set
	 */
	public void setFileTitle(String fileTitle) {
		this.fileTitle = fileTitle;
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
	 * @param mediumDataGridPicForTopicFiles the
	 *                                       mediumDataGridPicForTopicFiles to set
	 */
	public void setMediumDataGridPicForTopicFiles(String mediumDataGridPicForTopicFiles) {
		this.mediumDataGridPicForTopicFiles = mediumDataGridPicForTopicFiles;
	}

	/**
	 * @param oldFileNames the oldFileNames to set
	 */
	public void setOldFileNames(List<String> oldFileNames) {
		this.oldFileNames = oldFileNames;
	}

	/**
	 * @param originalPic the originalPic to set
	 */
	public void setOriginalPic(String originalPic) {
		this.originalPic = originalPic;
	}

	/**
	 * @param topicFiles {@link ArrayList} to be set
	 */
	public void setTopicFiles(ArrayList<String[]> topicFiles) {
		this.topicFiles = topicFiles;
	}

	/**
	 * @param topicId the topicId to set
	 */
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	/**
	 * @param volts the volts to set
	 */
	public void setVolts(int volts) {
		this.volts = volts;
	}
}
