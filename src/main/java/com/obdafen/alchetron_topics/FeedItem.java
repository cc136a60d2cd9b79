package com.obdafen.alchetron_topics;

/**
 * One row of the profile screen's list (UserProfileActivity): a photo of the user, or a search
 * result. Read through methods named after its parts; the last argument (a right-side friend's id)
 * is not kept.
 */
public class FeedItem {

	final UserProfileActivity activity;
	private final String imageUrl;
	private final String bigImageUrl;
	private final String title;
	private final String volts;
	private final String name;
	private final String type;
	private final String visibility;
	private final String subtitle;
	private final String id;
	private final String category;
	private final String extra;
	private final String ownerId;
	private final String detailId;
	private final String bigPicture;
	private final String rightSideFullName;
	private final String rightSideEmail;

	public FeedItem(UserProfileActivity activity, String imageUrl, String bigImageUrl, String title,
			String volts, String name, String type, String visibility, String subtitle, String id,
			String category, String extra, String ownerId, String detailId, String bigPicture,
			String rightSideFullName, String rightSideEmail, String rightSideFriendId) {
		this.activity = activity;
		this.imageUrl = imageUrl;
		this.bigImageUrl = bigImageUrl;
		this.title = title;
		this.volts = volts;
		this.name = name;
		this.type = type;
		this.visibility = visibility;
		this.subtitle = subtitle;
		this.id = id;
		this.category = category;
		this.extra = extra;
		this.ownerId = ownerId;
		this.detailId = detailId;
		this.bigPicture = bigPicture;
		this.rightSideFullName = rightSideFullName;
		this.rightSideEmail = rightSideEmail;
	}

	/** The picture. */
	public String imageUrl() {
		return imageUrl;
	}

	/** The picture at full size. */
	public String bigImageUrl() {
		return bigImageUrl;
	}

	/** The displayable volts (e.g. "1.2K"). */
	public String title() {
		return title;
	}

	/** The volts as a number. */
	public String volts() {
		return volts;
	}

	/** The photo's title or the row's name. */
	public String name() {
		return name;
	}

	/** The file type id. */
	public String type() {
		return type;
	}

	/** Who may see it. */
	public String visibility() {
		return visibility;
	}

	/** The comment count. */
	public String subtitle() {
		return subtitle;
	}

	/** The photo or topic id. */
	public String id() {
		return id;
	}

	/** The id of the photo this row shows. */
	public String getPhotoId() {
		return id;
	}

	/** The kind of row (e.g. "userphotos", "topics", "users"). */
	public String category() {
		return category;
	}

	/** The photo title of a search row. */
	public String extra() {
		return extra;
	}

	/** The owner's user id. */
	public String ownerId() {
		return ownerId;
	}

	/** The file id. */
	public String detailId() {
		return detailId;
	}

	/** The big picture passed to the photo screens. */
	public String bigPicture() {
		return bigPicture;
	}

	/** A right-side friend's name. */
	public String rightSideFullName() {
		return rightSideFullName;
	}

	/** A right-side friend's email. */
	public String rightSideEmail() {
		return rightSideEmail;
	}
}
