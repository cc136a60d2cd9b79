/*
 * Groups up to three CommonBean references with their view names, plus folder, file, volts and
 * flag values, on top of CommonBean. Besides a no-argument constructor, it has a copy constructor
 * that carries over a chosen subset of another instance's fields. All other members simply store
 * and return values.
 */
package com.obdafen.android.bean;

public class DataProcessorBean extends CommonBean{
	private CommonBean secondCommonBean;
	private CommonBean thirdCommonBean;
	/**
	 * topics, subTopics and teams are independent flags that default to false; nothing here makes
	 * them exclusive.
	 */
	private boolean topics;
	private boolean subTopics;
	private boolean teams;
	private String viewName;
	private String secondViewName;
	private String thirdViewName;
	private CommonBean commonBean;
	private String parentId;
	private String fileTypeId;
	private String createdBy;
	private int volts;
	private String displayableVolts;
	private String fileId;
	private String folderName;
	
	public DataProcessorBean(){
		
	}
	
	/**
	 * Copies references, not objects, so the new bean shares the source's CommonBean instances and
	 * changes made through either are seen by both. A null argument yields a bean with all
	 * defaults. Only the three beans, the three view names, folderName, displayableVolts and volts
	 * carry over. parentId, fileTypeId, createdBy, fileId and the three flags keep their defaults.
	 * Inherited CommonBean state is not copied here; only the implicit no-argument super
	 * constructor runs.
	 */
	public DataProcessorBean(DataProcessorBean dataProcessorBean){
		if(dataProcessorBean != null){
			// Each null check only skips an assignment. Every target field starts null, so
			// skipping a null source value gives the same result as copying it.
			if(dataProcessorBean.getCommonBean() != null)
			commonBean = dataProcessorBean.getCommonBean();
			if(dataProcessorBean.getSecondCommonBean() != null)
			secondCommonBean = dataProcessorBean.getSecondCommonBean();
			if(dataProcessorBean.getThirdCommonBean() != null)
			thirdCommonBean = dataProcessorBean.getThirdCommonBean();
			if(dataProcessorBean.getViewName() != null)
			viewName = dataProcessorBean.getViewName();
			if(dataProcessorBean.getFolderName() != null)
			folderName = dataProcessorBean.getFolderName();
			if(dataProcessorBean.getSecondViewName() != null)
			secondViewName = dataProcessorBean.getSecondViewName();
			if(dataProcessorBean.getThirdViewName() != null)
			thirdViewName = dataProcessorBean.getThirdViewName();
			// displayableVolts is copied only when the source's commonBean is non-null. For
			// example, a source with displayableVolts "5" but no commonBean yields a copy whose
			// displayableVolts is null.
			if(dataProcessorBean.getCommonBean() != null){
				displayableVolts = dataProcessorBean.getDisplayableVolts();
			}
			// volts is copied unconditionally because an int has no null case; a source holding 0
			// gives 0.
			volts = dataProcessorBean.getVolts();
		}
	}
	
	public CommonBean getCommonBean() {
		return commonBean;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public String getDisplayableVolts() {
		return displayableVolts;
	}
	public String getFileId() {
		return fileId;
	}
	public String getFileTypeId() {
		return fileTypeId;
	}
	public String getFolderName() {
		return folderName;
	}
	public String getParentId() {
		return parentId;
	}
	public CommonBean getSecondCommonBean() {
		return secondCommonBean;
	}
	public String getSecondViewName() {
		return secondViewName;
	}
	public CommonBean getThirdCommonBean() {
		return thirdCommonBean;
	}
	public String getThirdViewName() {
		return thirdViewName;
	}
	public String getViewName() {
		return viewName;
	}
	public int getVolts() {
		return volts;
	}
	public boolean isSubTopics() {
		return subTopics;
	}
	public boolean isTeams() {
		return teams;
	}
	public boolean isTopics() {
		return topics;
	}
	public void setCommonBean(CommonBean commonBean) {
		this.commonBean = commonBean;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	public void setDisplayableVolts(String displayableVolts) {
		this.displayableVolts = displayableVolts;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	public void setFileTypeId(String fileTypeId) {
		this.fileTypeId = fileTypeId;
	}
	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public void setSecondCommonBean(CommonBean secondCommonBean) {
		this.secondCommonBean = secondCommonBean;
	}
	public void setSecondViewName(String secondViewName) {
		this.secondViewName = secondViewName;
	}
	
	public void setSubTopics(boolean subTopics) {
		this.subTopics = subTopics;
	}
	public void setTeams(boolean teams) {
		this.teams = teams;
	}
	public void setThirdCommonBean(CommonBean thirdCommonBean) {
		this.thirdCommonBean = thirdCommonBean;
	}
	public void setThirdViewName(String thirdViewName) {
		this.thirdViewName = thirdViewName;
	}
	public void setTopics(boolean topics) {
		this.topics = topics;
	}
	public void setViewName(String viewName) {
		this.viewName = viewName;
	}
	public void setVolts(int volts) {
		this.volts = volts;
	}
}
