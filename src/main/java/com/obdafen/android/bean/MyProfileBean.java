/*
 * Holds profile counts and text for one user on top of CommonBean. Most fields carry
 * @SerializedName keys ending in OfMyProfileBean, which Gson reads and writes in place of the
 * field names.
 */
package com.obdafen.android.bean;

import com.google.gson.annotations.SerializedName;

public class MyProfileBean extends CommonBean {
    /**
     * friendsCount and topicsCount are Strings, so callers parse them and handle null or
     * non-numeric text.
     */
    @SerializedName("friendsCountOfMyProfileBean")
    private String friendsCount;

    @SerializedName("topicsCountOfMyProfileBean")
    private String topicsCount;

    @SerializedName("userCityNameOfMyProfileBean")
    private String userCityName;

    @SerializedName("occupationOfMyProfileBean")
    private String occupation;

    @SerializedName("aboutMeOfMyProfileBean")
    private String aboutMe;

    /**
     * userEmailZone has no key override, so Gson uses userEmailZone itself as the JSON key.
     */
    private String userEmailZone;

    /**
     * photosCount is a long and reads 0 when absent, while photosStringCount below holds a
     * separate String form. Setting one never updates the other; for example, setPhotosCount(3)
     * leaves photosStringCount null, so callers must keep the two in step.
     */
    @SerializedName("photosCountOfMyProfileBean")
    private long photosCount;

    @SerializedName("photosStringCountOfMyProfileBean")
    private String photosStringCount;

    @SerializedName("emailOfMyProfileBean")
    private String email;

    public String getAboutMe() {
		return aboutMe;
	}

	public String getEmail() {
		return email;
	}

	public String getFriendsCount() {
		return friendsCount;
	}

	public String getOccupation() {
		return occupation;
	}

	public long getPhotosCount() {
		return photosCount;
	}

	public String getPhotosStringCount() {
		return photosStringCount;
	}

	public String getTopicsCount() {
		return topicsCount;
	}

	public String getUserCityName() {
		return userCityName;
	}

	public String getUserEmailZone() {
		return userEmailZone;
	}

	public void setAboutMe(final String aboutMe) {
		this.aboutMe = aboutMe;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public void setFriendsCount(final String friendsCount) {
		this.friendsCount = friendsCount;
	}

	public void setOccupation(final String occupation) {
		this.occupation = occupation;
	}

	public void setPhotosCount(final long photosCount) {
		this.photosCount = photosCount;
	}

	public void setPhotosStringCount(final String photosStringCount) {
		this.photosStringCount = photosStringCount;
	}

	public void setTopicsCount(final String topicsCount) {
		this.topicsCount = topicsCount;
	}

	public void setUserCityName(final String userCityName) {
		this.userCityName = userCityName;
	}

	public void setUserEmailZone(final String userEmailZone) {
		this.userEmailZone = userEmailZone;
	}
}
