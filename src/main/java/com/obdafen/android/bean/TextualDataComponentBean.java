/*
 * Adds text content and a file size to DataComponentBean. A second constructor fills the base
 * fields from another DataComponentBean instance.
 */
package com.obdafen.android.bean;

public class TextualDataComponentBean extends DataComponentBean {

	
	private String textualData;
	private String fileSize;
	
	public String getFileSize() {
		return fileSize;
	}
	public String getTextualData() {
		return textualData;
	}
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
	public void setTextualData(String textualData) {
		this.textualData = textualData;
	}
	public TextualDataComponentBean(){
		super();
	}
	/**
	 * Copies only the module, id, userId and displayName values. textualData and fileSize stay
	 * null until they are set. A null argument throws a NullPointerException at the first getter
	 * call.
	 */
	public TextualDataComponentBean(DataComponentBean dataComponentBean){
		this.setModule(dataComponentBean.getModule());
		this.setId(dataComponentBean.getId());
		this.setUserId(dataComponentBean.getUserId());
		this.setDisplayName(dataComponentBean.getDisplayName());
	}
	
}
