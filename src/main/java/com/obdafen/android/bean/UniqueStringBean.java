/*
 * Holds a unique string with its id, a used flag and a rank id and name. Each setter stores its
 * argument unchanged, and the used flag is a String rather than a boolean.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

public class UniqueStringBean extends CommonBean {

	private String isUsed;
	private String rankName;
	private String rankId;
	/**
	 * Gson reads and writes this value under the annotated key, not under the field name
	 * uniqueString.
	 */
	@SerializedName("uniqueStringOfUniqueStringBean")
	private String uniqueString;
	/**
	 * Also mapped to its own JSON key. The rank and used fields keep their plain field names.
	 */
	@SerializedName("uniqueStringIdOfUniqueStringBean")
	private String uniqueStringId;

	public String getIsUsed() {
		return isUsed;
	}

	public String getRankId() {
		return rankId;
	}

	public String getRankName() {
		return rankName;
	}

	public String getUniqueString() {
		return uniqueString;
	}

	public String getUniqueStringId() {
		return uniqueStringId;
	}

	public void setIsUsed(String isUsed) {
		this.isUsed = isUsed;
	}

	public void setRankId(String rankId) {
		this.rankId = rankId;
	}

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}

	/**
	 * Nothing here checks that the value is unique; the class only stores it.
	 */
	public void setUniqueString(String uniqueString) {
		this.uniqueString = uniqueString;
	}

	public void setUniqueStringId(String uniqueStringId) {
		this.uniqueStringId = uniqueStringId;
	}

}
