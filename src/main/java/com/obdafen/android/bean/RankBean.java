package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Rank details plus volts. volts is an int, while displayableVolts and valueVolt are Strings set
 * on their own. Changing one never updates the others, so callers must keep them in step
 * themselves.
 */
public class RankBean extends CommonBean{

	private String rankId;
	
	/**
	 * These three fields use the annotated keys under Gson; the rest use their field names. The
	 * keys must stay unique across this class and CommonBean.
	 */
	@SerializedName("rankNameOfRankBean")
	private String rankName;
	
	@SerializedName("ranksDataOfRankBean")
	private ArrayList<String[]> ranksData;
	
	@SerializedName("userDataOfRankBean")
	private ArrayList<String[]> userData;
	
	private String rankDescription;
	
	/**
	 * Reads 0 when never set, which looks the same as a real zero.
	 */
	private int volts;
	
	private String displayableVolts;
	
	private String valueVolt;
	
	private String userRankImg; 
	
	/**
	 * Three separate unique-string fields; nothing here keeps them consistent with one another.
	 */
	private String uniqueStringId;
	
	private String uniqueStringIdFromCard;
	
	private String uniqueString;

	public String getDisplayableVolts()
	{
		return displayableVolts;
	}

	/**
	 * @return the rankDescription
	 */
	public String getRankDescription()
	{
		return rankDescription;
	}

	/**
	 * @return the rankId
	 */
	public String getRankId()
	{
		return rankId;
	}

	/**
	 * @return the rankName
	 */
	public String getRankName()
	{
		return rankName;
	}
	
	public ArrayList<String[]> getRanksData()
	{
		return ranksData;
	}

	

	/**
	 * @return the uniqueString
	 */
	public String getUniqueString()
	{
		return uniqueString;
	}

	public String getUniqueStringId()
	{
		return uniqueStringId;
	}

	

	public String getUniqueStringIdFromCard()
	{
		return uniqueStringIdFromCard;
	}

	public ArrayList<String[]> getUserData()
	{
		return userData;
	}

	public String getUserRankImg()
	{
		return userRankImg;
	}

	public String getValueVolt()
	{
		return valueVolt;
	}

	/**
	 * @return the volts
	 */
	public int getVolts()
	{
		return volts;
	}

	public void setDisplayableVolts(String displayableVolts)
	{
		this.displayableVolts = displayableVolts;
	}

	
	/**
	 * @param rankDescription the rankDescription to set
	 */
	public void setRankDescription(String rankDescription)
	{
		this.rankDescription = rankDescription;
	}

	/**
	 * @param rankId the rankId to set
	 */
	public void setRankId(String rankId)
	{
		this.rankId = rankId;
	}

	/**
	 * @param rankName the rankName to set
	 */
	public void setRankName(String rankName)
	{
		this.rankName = rankName;
	}

	
	public void setRanksData(ArrayList<String[]> ranksData)
	{
		this.ranksData = ranksData;
	}

	/**
	 * @param uniqueString the uniqueString to set
	 */
	public void setUniqueString(String uniqueString)
	{
		this.uniqueString = uniqueString;
	}


	/**
	 * @param uniqueStringId the uniqueStringId to set
	 */
	public void setUniqueStringId(String uniqueStringId)
	{
		this.uniqueStringId = uniqueStringId;
	}

	/**
	 * @param uniqueStringIdFromCard the uniqueStringIdFromCard to set
	 */
	public void setUniqueStringIdFromCard(String uniqueStringIdFromCard)
	{
		this.uniqueStringIdFromCard = uniqueStringIdFromCard;
	}

	

	public void setUserData(ArrayList<String[]> userData)
	{
		this.userData = userData;
	}

	public void setUserRankImg(String userRankImg)
	{
		this.userRankImg = userRankImg;
	}

	public void setValueVolt(String valueVolt)
	{
		this.valueVolt = valueVolt;
	}

	/**
	 * @param volts the volts to set
	 */
	public void setVolts(int volts)
	{
		this.volts = volts;
	}
	
}
