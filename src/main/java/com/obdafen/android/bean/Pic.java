/*
 * Pairs a picture file name with an integer width, settable through the constructor or the
 * setters.
 */
package com.obdafen.android.bean;

public class Pic {

	private String picFileName;
	private int picWidth;

	public Pic(){}

	/**
	 * Routes through the setters, so any check added there also covers constructed objects; the
	 * no-arg form leaves a null name and width 0.
	 */
	public Pic(String picFileName, int picWidth){

		setPicFileName(picFileName);
		setPicWidth(picWidth);

	}


	public String getPicFileName()
	{
		return picFileName;
	}

	public int getPicWidth()
	{
		return picWidth;
	}

	public void setPicFileName(String picFileName)
	{
		this.picFileName = picFileName;
	}

	public void setPicWidth(int picWidth)
	{
		this.picWidth = picWidth;
	}
}
