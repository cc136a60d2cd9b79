/*
 * Groups a user's seven sized profile pictures plus a photo id and gender label. The no-argument
 * constructor leaves every field null, for Gson or setters to fill. The two-argument constructor
 * records the user id through CommonBean's setUserId and fills all seven pictures with default
 * male or female images. Accessors otherwise just read and write the fields.
 */
package com.obdafen.android.bean;

public class SiteUserProfilePic extends CommonBean 
{
	public SiteUserProfilePic()
	{
		
	}
	public SiteUserProfilePic(String gender, String userId)
	{
		setUserId(userId);
		// Gender must be non-null because trim is called on it; after trimming, only exactly "M"
		// picks male images, so "m", "F" or an empty string all pick female. The gender itself is
		// not stored in genderClassification.
		if(gender.trim().equals("M"))
		{
			initMalePics();
		}
		else
		{
			initFemalePics();
		}
	}
	/**
	 * Each Pic takes a file name and the number matching the size in that name; the original,
	 * homepage and both stand-by slots share the same 256-by-256 file.
	 */
	private void initMalePics() 
	{
		datagridPic = new Pic("default_man_128_by_128.png", 128);
		hoverPic = new Pic("default_man_64_by_64.png", 64);
		upperMenuPic = new Pic("default_man_16_by_16.png", 16);
		originalPic = new Pic("default_man_256_by_256.png", 256);
		homepagePic = new Pic("default_man_256_by_256.png", 256);
		standByPic = new Pic("default_man_256_by_256.png", 256);
		standByPicRightSide = new Pic("default_man_256_by_256.png", 256);
	}
	/**
	 * Mirrors initMalePics slot for slot with the same sizes, changing only the file names.
	 */
	private void initFemalePics() 
	{
		datagridPic = new Pic("default_woman_128_by_128.png", 128);
		hoverPic = new Pic("default_woman_64_by_64.png", 64);
		upperMenuPic = new Pic("default_woman_16_by_16.png", 16);
		originalPic = new Pic("default_woman_256_by_256.png", 256);
		homepagePic = new Pic("default_woman_256_by_256.png", 256);
		standByPic = new Pic("default_woman_256_by_256.png", 256);
		standByPicRightSide = new Pic("default_woman_256_by_256.png", 256);
	}
	public Pic getDatagridPic() {
		return datagridPic;
	}

	public String getGenderClassification() {
		return genderClassification;
	}
	public Pic getHomepagePic() {
		return homepagePic;
	}
	public Pic getHoverPic() {
		return hoverPic;
	}
	public Pic getOriginalPic() {
		return originalPic;
	}
	public String getPhotoId() {
		return photoId;
	}
	public Pic getStandByPic() {
		return standByPic;
	}
	public Pic getStandByPicRightSide() {
		return standByPicRightSide;
	}
	public Pic getUpperMenuPic() {
		return upperMenuPic;
	}
	public void setDatagridPic(Pic datagridPic) {
		this.datagridPic = datagridPic;
	}
	public void setGenderClassification(String genderClassification) {
		this.genderClassification = genderClassification;
	}
	public void setHomepagePic(Pic homepagePic) {
		this.homepagePic = homepagePic;
	}
	public void setHoverPic(Pic hoverPic) {
		this.hoverPic = hoverPic;
	}
	public void setOriginalPic(Pic originalPic) {
		this.originalPic = originalPic;
	}
	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}
	public void setStandByPic(Pic standByPic) {
		this.standByPic = standByPic;
	}
	public void setStandByPicRightSide(Pic standByPicRightSide) {
		this.standByPicRightSide = standByPicRightSide;
	}
	public void setUpperMenuPic(Pic upperMenuPic) {
		this.upperMenuPic = upperMenuPic;
	}
	private String photoId;
	private Pic datagridPic;
	private Pic hoverPic;
	private Pic upperMenuPic;
	private Pic originalPic;
	private Pic homepagePic;
	private Pic standByPic;
	private Pic standByPicRightSide;
	private String genderClassification;
}
