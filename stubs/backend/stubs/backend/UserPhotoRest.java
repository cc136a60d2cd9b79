package stubs.backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * /UserPhotoRest: a member's photo album (table photos: userId, url, caption, volts, privacy,
 * created, plus fileName, commentCount, customIds and customCategories; rows with a topicId are
 * a topic's pictures and not part of the album), the comments on a photo (table photoComments:
 * photoId, userId, comment, created), another member's profile, and the profile details (city,
 * about me, occupation of table users). The photo upload servlets live here too.
 * <p>
 * A photo row, as the screens read it: [0] medium URL, [1] big URL, [2] displayable volts, [3]
 * volts, [4] title, [5] original file name, [6] visibility, [7] displayable comment count, [8]
 * photo id, [9] date added, [10] big picture URL.
 */
public class UserPhotoRest {

	/**
	 * The user's own photos, newest first. The first page starts with the version row; the
	 * profile screen (flag userProfile) also gets the cover, profile picture and city rows.
	 */
	public Object getUserPhotos(Map<String, String> q) {
		String userId = q.get("userid");
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> photo : album(userId)) {
			rows.add(photoRow(photo));
		}
		List<String[]> answer = new ArrayList<String[]>();
		if (Backend.isFirstPage(q)) {
			answer.add(Backend.versionRow());
			if ("userProfile".equals(q.get("flag"))) {
				answer.addAll(profileRows(Backend.db.find("users", "id", userId)));
			}
		}
		answer.addAll(Backend.page(rows, q));
		return Backend.list("userPhotosOfUserPhotoBean", answer);
	}

	/**
	 * The tablet's first page: the version row, three people for the side panel ([0] picture,
	 * [11] full name, [13] e-mail, [14] id), then the first page of the user's photos.
	 */
	public Object getRightSideRandomFriends(Map<String, String> q) {
		String userId = q.get("userid");
		List<String[]> answer = new ArrayList<String[]>();
		answer.add(Backend.versionRow());
		for (Map<String, String> person : Backend.rightSidePeople(userId)) {
			String[] row = new String[15];
			java.util.Arrays.fill(row, "");
			row[0] = Backend.value(person, "profileImage");
			row[11] = Backend.fullName(person);
			row[12] = Backend.value(person, "volts", "0");
			row[13] = Backend.value(person, "email");
			row[14] = person.get("id");
			answer.add(row);
		}
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> photo : album(userId)) {
			rows.add(photoRow(photo));
		}
		answer.addAll(Backend.page(rows, q));
		return Backend.list("userPhotosOfUserPhotoBean", answer);
	}

	/**
	 * Another member's photos that the viewer may see: World ones, Network ones when the two are
	 * friends, Custom ones shared with the viewer. The first page starts with the version row, the
	 * id of the two members' conversation ("NA": none) and that member's cover, profile picture and
	 * city rows.
	 */
	public Object loadUserPhotosCreatedByOtherUser(Map<String, String> q) {
		String viewerId = q.get("userid");
		String ownerId = q.get("otherUserId");
		boolean friends = Backend.friendIds(ownerId).contains(viewerId);
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> photo : album(ownerId)) {
			if (visibleTo(photo, viewerId, friends)) {
				rows.add(photoRow(photo));
			}
		}
		List<String[]> answer = new ArrayList<String[]>();
		if (Backend.isFirstPage(q)) {
			answer.add(Backend.versionRow());
			answer.add(new String[] { MessageReplyRest.conversationId(viewerId, ownerId), "msgid" });
			answer.addAll(profileRows(Backend.db.find("users", "id", ownerId)));
		}
		answer.addAll(Backend.page(rows, q));
		return Backend.list("userPhotosOfUserPhotoBean", answer);
	}

	/** Changes a photo's title and visibility (and the people of a Custom visibility). */
	public Object updatePhotoDetails(Map<String, String> q) {
		Map<String, String> photo = Backend.db.find("photos", "id", q.get("photoid"));
		if (photo == null || !photo.get("userId").equals(q.get("userid"))) {
			return Backend.answer("This photo is no longer available", 500);
		}
		photo.put("caption", q.get("phototitle"));
		photo.put("privacy", q.get("visibility").toUpperCase(Locale.ROOT));
		if ("CUSTOM".equalsIgnoreCase(q.get("visibility"))) {
			photo.put("customIds", q.get("userOrGroupIds"));
			photo.put("customCategories", q.get("categories"));
		} else {
			photo.remove("customIds");
			photo.remove("customCategories");
		}
		return Backend.answer("0", 200);
	}

	/**
	 * Deletes a photo of the user with its comments; the photo's volts are taken off the user's
	 * volts, which come back in the rating bean.
	 */
	public Object deleteUserPhoto(Map<String, String> q) {
		String userId = q.get("userid");
		Map<String, String> photo = Backend.db.find("photos", "id", q.get("photoid"));
		if (photo == null || !photo.get("userId").equals(userId)) {
			return Backend.answer("This photo is no longer available", 500);
		}
		for (Map<String, String> comment : Backend.db.rows("photoComments", "photoId", photo.get("id"))) {
			Backend.db.delete("photoComments", comment.get("id"));
		}
		Backend.db.delete("photos", photo.get("id"));
		Map<String, String> user = Backend.db.find("users", "id", userId);
		long volts = Math.max(0, Backend.number(Backend.value(user, "volts")) - Backend.number(photo.get("volts")));
		if (user != null) {
			user.put("volts", String.valueOf(volts));
		}
		Map<String, Object> answer = Backend.answer("Photo deleted", 200);
		Map<String, Object> rating = new LinkedHashMap<String, Object>();
		rating.put("userIdOfSiteUserRatingBean", userId);
		rating.put("voltsOfSiteUserRatingBean", volts);
		rating.put("displayableVoltsOfSiteUserRatingBean", Backend.displayable(volts));
		answer.put("siteUserRatingBeanOfDWRNotificationBean", rating);
		return answer;
	}

	/**
	 * The comments on a photo, newest first, ten a page: [0] picture, [1] first name, [2] comment,
	 * [3] date, [4] commenter id, [5] comment id.
	 */
	public Object getUserPhotosComments(Map<String, String> q) {
		List<Map<String, String>> comments = Backend.db.rows("photoComments", "photoId", q.get("photoid"));
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> comment : Backend.newestFirst(comments)) {
			Map<String, String> author = Backend.db.find("users", "id", comment.get("userId"));
			rows.add(new String[] { Backend.value(author, "profileImage"), Backend.value(author, "firstname"),
					comment.get("comment"), Backend.date(comment.get("created")), comment.get("userId"), comment.get("id") });
		}
		return Backend.list("userPhotosCommentsOfUserPhotoBean", Backend.page(rows, q));
	}

	/** Adds a comment to a photo and answers its id; the photo's owner is told of it. */
	public Object createPhotoComment(Map<String, String> q) {
		String userId = q.get("userId");
		Map<String, String> photo = Backend.db.find("photos", "id", q.get("photoId"));
		if (photo == null) {
			return Backend.answer("This photo is no longer available", 500);
		}
		Map<String, String> comment = new LinkedHashMap<String, String>();
		comment.put("photoId", photo.get("id"));
		comment.put("userId", userId);
		comment.put("comment", q.get("comment"));
		comment.put("created", String.valueOf(System.currentTimeMillis()));
		Backend.db.insert("photoComments", comment);
		photo.put("commentCount", String.valueOf(Backend.number(photo.get("commentCount")) + 1));
		if (!photo.get("userId").equals(userId)) {
			Backend.notification(photo.get("userId"), userId, "PH",
					(q.get("firstName") + " " + q.get("lastName")).trim() + " commented on your photo", photo.get("id"));
		}
		Map<String, Object> answer = Backend.answer("Comment added", 200);
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("photoCommentIdOfUserPhotoBean", comment.get("id"));
		answer.put("userPhotoBeanOfDWRNotificationBean", bean);
		return answer;
	}

	/** Deletes a comment: the commenter's own, or any comment on the user's own photo. */
	public Object deletePhotoComment(Map<String, String> q) {
		String userId = q.get("userId");
		Map<String, String> comment = Backend.db.find("photoComments", "id", q.get("photoCommentId"));
		Map<String, String> photo = Backend.db.find("photos", "id", q.get("photoId"));
		if (comment == null || photo == null || !photo.get("id").equals(comment.get("photoId"))) {
			return Backend.answer("This comment is no longer available", 500);
		}
		if (!userId.equals(comment.get("userId")) && !userId.equals(photo.get("userId"))) {
			return Backend.answer("You can delete only your own comments", 500);
		}
		Backend.db.delete("photoComments", comment.get("id"));
		photo.put("commentCount", String.valueOf(Math.max(0, Backend.number(photo.get("commentCount")) - 1)));
		return Backend.answer("Comment deleted", 200);
	}

	/** The user's city, about-me text, occupation and counts ("Not Mentioned" when unset). */
	public Object getMyProfileDetails(Map<String, String> q) {
		String userId = q.get("userid");
		Map<String, String> user = Backend.db.find("users", "id", userId);
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("userCityNameOfMyProfileBean", mentioned(Backend.value(user, "cityName")));
		bean.put("aboutMeOfMyProfileBean", mentioned(Backend.value(user, "aboutMe")));
		bean.put("occupationOfMyProfileBean", mentioned(Backend.value(user, "occupation")));
		bean.put("emailOfMyProfileBean", Backend.value(user, "email"));
		bean.put("friendsCountOfMyProfileBean", String.valueOf(Backend.friendIds(userId).size()));
		bean.put("topicsCountOfMyProfileBean", String.valueOf(Backend.db.rows("topics", "userId", userId).size()));
		int photos = album(userId).size();
		bean.put("photosCountOfMyProfileBean", photos);
		bean.put("photosStringCountOfMyProfileBean", String.valueOf(photos));
		return bean;
	}

	/** Stores the user's city, about-me text and occupation. */
	public Object setMyProfileDetails(Map<String, String> q) {
		Map<String, String> user = Backend.db.find("users", "id", q.get("userid"));
		if (user == null) {
			return Backend.answer("Please sign in again", 500);
		}
		user.put("cityName", q.get("userCityName"));
		user.put("aboutMe", q.get("aboutMe"));
		user.put("occupation", q.get("occupation"));
		return Backend.answer("Profile details saved", 200);
	}

	/**
	 * Servlet of a new photo: parts userfile, customPrivacyFlagStatus, mixMessage ("VISIBILITY,
	 * title, flag, user id, first name, last name, picture, custom ids, custom types") and
	 * homePageFlag. A photo of the album (flag photosFlag) is added to table photos and its id
	 * answered. A photo of a message reply (flag messageReplyFlag, with parts toUserIdAddPhoto,
	 * msgIdAddPhoto and isGroupAddPhoto) becomes a photo message of that conversation, and the
	 * conversation's id is answered as a JSON array.
	 */
	public Object submitUserPhotoUploadRest(Request request) throws UnsupportedEncodingException {
		Request.Part file = request.part("userfile");
		String[] fields = request.part("mixMessage").text().split(",", -1);
		if (file == null || fields.length < 9) {
			throw new IllegalArgumentException("incomplete photo upload");
		}
		int n = fields.length;
		StringBuilder title = new StringBuilder(fields[1]);
		for (int i = 2; i < n - 7; i++) {
			title.append(',').append(fields[i]);
		}
		String userId = fields[n - 6];
		String fileName = file.fileName == null ? "photo.jpg" : file.fileName;
		String url = Backend.storeFile(fileName, file.content);
		String caption = decode(title.toString());
		if ("messageReplyFlag".equals(fields[n - 7])) {
			Map<String, String> reply = MessageReplyRest.addReply(userId, text(request, "toUserIdAddPhoto"),
					text(request, "msgIdAddPhoto"), text(request, "isGroupAddPhoto"), "", url, url, caption);
			if (reply == null) {
				throw new IllegalArgumentException("no such conversation of the user");
			}
			return "[\"" + reply.get("msgId") + "\"]";
		}
		Map<String, String> photo = new LinkedHashMap<String, String>();
		photo.put("userId", userId);
		photo.put("url", url);
		photo.put("caption", caption);
		photo.put("volts", "0");
		photo.put("privacy", fields[0].toUpperCase(Locale.ROOT));
		photo.put("created", String.valueOf(System.currentTimeMillis()));
		photo.put("fileName", fileName);
		photo.put("commentCount", "0");
		if ("Y".equals(text(request, "customPrivacyFlagStatus"))) {
			photo.put("customIds", fields[n - 2].replace('/', ','));
			photo.put("customCategories", fields[n - 1].replace('/', ','));
		}
		Backend.db.insert("photos", photo);
		return "[\"" + photo.get("id") + "\"]";
	}

	/**
	 * Servlet of a new cover picture: parts userfile, mixMessage ("WORLD, name, user id, first
	 * name, last name, picture"), gender and hasPreviousCoverPic. Answers the cover's URL.
	 */
	public Object uploadCoverPhotoServletRest(Request request) {
		return "[\"" + storeMemberPicture(request, "coverImage", "cover.jpg", "cover picture") + "\"]";
	}

	/**
	 * Servlet of a new profile picture: parts userfile, mixMessage ("WORLD, name, user id, first
	 * name, last name, picture") and gender. Answers the picture's URLs as a JSON array: [0] the
	 * profile and grid picture, [4] the right-side picture, [5] the upper menu picture.
	 */
	public Object uploadProfilePhotoServletRest(Request request) {
		String url = storeMemberPicture(request, "profileImage", "profile.png", "profile picture");
		StringBuilder urls = new StringBuilder("[");
		for (int i = 0; i < 6; i++) {
			urls.append(i == 0 ? "" : ",").append('"').append(url).append('"');
		}
		return urls.append(']').toString();
	}

	/**
	 * Keeps the picture of an upload (parts userfile and mixMessage, whose fourth field from the
	 * end is the member's id) as the member's picture of the column, and answers its URL.
	 */
	private static String storeMemberPicture(Request request, String column, String fileName, String what) {
		Request.Part file = request.part("userfile");
		String[] fields = request.part("mixMessage").text().split(",", -1);
		Map<String, String> user = Backend.db.find("users", "id", fields[fields.length - 4]);
		if (file == null || user == null) {
			throw new IllegalArgumentException("no " + what + " or no such member");
		}
		String url = Backend.storeFile(file.fileName == null ? fileName : file.fileName, file.content);
		user.put(column, url);
		return url;
	}

	/** The member's album: their photos that belong to no topic, newest first. */
	static List<Map<String, String>> album(String userId) {
		List<Map<String, String>> album = new ArrayList<Map<String, String>>();
		for (Map<String, String> photo : Backend.db.rows("photos", "userId", userId)) {
			if (photo.get("topicId") == null) {
				album.add(photo);
			}
		}
		return Backend.newestFirst(album);
	}

	static String[] photoRow(Map<String, String> photo) {
		String url = Backend.value(photo, "url");
		String volts = Backend.value(photo, "volts", "0");
		return new String[] { url, url, Backend.displayable(volts), volts, Backend.value(photo, "caption"),
				Backend.value(photo, "fileName"), visibility(Backend.value(photo, "privacy", "WORLD")),
				Backend.value(photo, "commentCount", "0"), photo.get("id"), Backend.date(photo.get("created")), url };
	}

	/**
	 * The header rows of a profile, (URL, kind): the cover when there is one, the profile picture
	 * and the city.
	 */
	private static List<String[]> profileRows(Map<String, String> user) {
		List<String[]> rows = new ArrayList<String[]>();
		String cover = Backend.value(user, "coverImage");
		if (!cover.isEmpty()) {
			rows.add(new String[] { cover, "coverpic" });
		}
		rows.add(new String[] { Backend.value(user, "profileImage"), "profilepic" });
		rows.add(new String[] { Backend.value(user, "cityName"), "city" });
		return rows;
	}

	/** Whether a photo of another member may be seen by the viewer. */
	static boolean visibleTo(Map<String, String> photo, String viewerId, boolean friends) {
		String privacy = Backend.value(photo, "privacy", "WORLD");
		if ("WORLD".equalsIgnoreCase(privacy)) {
			return true;
		}
		if ("NETWORK".equalsIgnoreCase(privacy)) {
			return friends;
		}
		if ("CUSTOM".equalsIgnoreCase(privacy)) {
			for (String id : Backend.value(photo, "customIds").split(",")) {
				if (id.trim().equals(viewerId)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The stored visibility as the screens name it: World, Network, Custom or Self. */
	private static String visibility(String privacy) {
		String lower = privacy.toLowerCase(Locale.ROOT);
		return lower.isEmpty() ? "World" : Character.toUpperCase(lower.charAt(0)) + lower.substring(1);
	}

	/** The text of an upload's part, or "" when the part is missing. */
	private static String text(Request request, String part) {
		return request.part(part) == null ? "" : request.part(part).text();
	}

	private static String mentioned(String text) {
		return text == null || text.trim().isEmpty() ? "Not Mentioned" : text;
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}
}
