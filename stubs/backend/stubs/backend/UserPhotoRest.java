package stubs.backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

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

	private static final Random RANDOM = new Random();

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
		if (isFirstPage(q)) {
			answer.add(Backend.versionRow());
			if ("userProfile".equals(q.get("flag"))) {
				answer.addAll(profileRows(Backend.db.find("users", "id", userId)));
			}
		}
		answer.addAll(Backend.page(rows, q));
		return list("userPhotosOfUserPhotoBean", answer);
	}

	/**
	 * The tablet's first page: the version row, three people for the side panel ([0] picture,
	 * [11] full name, [13] e-mail, [14] id), then the first page of the user's photos.
	 */
	public Object getRightSideRandomFriends(Map<String, String> q) {
		String userId = q.get("userid");
		List<String[]> answer = new ArrayList<String[]>();
		answer.add(Backend.versionRow());
		for (Map<String, String> person : rightSidePeople(userId)) {
			String[] row = new String[15];
			java.util.Arrays.fill(row, "");
			row[0] = value(person, "profileImage", "");
			row[11] = fullName(person);
			row[12] = value(person, "volts", "0");
			row[13] = value(person, "email", "");
			row[14] = person.get("id");
			answer.add(row);
		}
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> photo : album(userId)) {
			rows.add(photoRow(photo));
		}
		answer.addAll(Backend.page(rows, q));
		return list("userPhotosOfUserPhotoBean", answer);
	}

	/**
	 * Another member's photos that the viewer may see: World ones, Network ones when the two are
	 * friends, Custom ones shared with the viewer. The first page starts with the version row and
	 * that member's cover, profile picture and city rows.
	 */
	public Object loadUserPhotosCreatedByOtherUser(Map<String, String> q) {
		String viewerId = q.get("userid");
		String ownerId = q.get("otherUserId");
		boolean friends = friendIds(ownerId).contains(viewerId);
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> photo : album(ownerId)) {
			if (visibleTo(photo, viewerId, friends)) {
				rows.add(photoRow(photo));
			}
		}
		List<String[]> answer = new ArrayList<String[]>();
		if (isFirstPage(q)) {
			answer.add(Backend.versionRow());
			answer.addAll(profileRows(Backend.db.find("users", "id", ownerId)));
		}
		answer.addAll(Backend.page(rows, q));
		return list("userPhotosOfUserPhotoBean", answer);
	}

	/** Changes a photo's title and visibility (and the people of a Custom visibility). */
	public Object updatePhotoDetails(Map<String, String> q) {
		Map<String, String> photo = Backend.db.find("photos", "id", q.get("photoid"));
		if (photo == null || !photo.get("userId").equals(q.get("userid"))) {
			return answer("This photo is no longer available", 500);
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
		return answer("0", 200);
	}

	/**
	 * Deletes a photo of the user with its comments; the photo's volts are taken off the user's
	 * volts, which come back in the rating bean.
	 */
	public Object deleteUserPhoto(Map<String, String> q) {
		String userId = q.get("userid");
		Map<String, String> photo = Backend.db.find("photos", "id", q.get("photoid"));
		if (photo == null || !photo.get("userId").equals(userId)) {
			return answer("This photo is no longer available", 500);
		}
		for (Map<String, String> comment : Backend.db.rows("photoComments", "photoId", photo.get("id"))) {
			Backend.db.delete("photoComments", comment.get("id"));
		}
		Backend.db.delete("photos", photo.get("id"));
		Map<String, String> user = Backend.db.find("users", "id", userId);
		int volts = Math.max(0, number(value(user, "volts", "0")) - number(value(photo, "volts", "0")));
		if (user != null) {
			user.put("volts", String.valueOf(volts));
		}
		Map<String, Object> answer = answer("Photo deleted", 200);
		Map<String, Object> rating = new LinkedHashMap<String, Object>();
		rating.put("userIdOfSiteUserRatingBean", userId);
		rating.put("voltsOfSiteUserRatingBean", volts);
		rating.put("displayableVoltsOfSiteUserRatingBean", displayable(volts));
		answer.put("siteUserRatingBeanOfDWRNotificationBean", rating);
		return answer;
	}

	/**
	 * The comments on a photo, newest first, ten a page: [0] picture, [1] first name, [2] comment,
	 * [3] date, [4] commenter id, [5] comment id.
	 */
	public Object getUserPhotosComments(Map<String, String> q) {
		List<Map<String, String>> comments = newestFirst(Backend.db.rows("photoComments", "photoId", q.get("photoid")));
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> comment : comments) {
			Map<String, String> author = Backend.db.find("users", "id", comment.get("userId"));
			rows.add(new String[] { value(author, "profileImage", ""), value(author, "firstname", ""),
					comment.get("comment"), date(comment.get("created")), comment.get("userId"), comment.get("id") });
		}
		return list("userPhotosCommentsOfUserPhotoBean", Backend.page(rows, q));
	}

	/** Adds a comment to a photo and answers its id; the photo's owner is told of it. */
	public Object createPhotoComment(Map<String, String> q) {
		String userId = q.get("userId");
		Map<String, String> photo = Backend.db.find("photos", "id", q.get("photoId"));
		if (photo == null) {
			return answer("This photo is no longer available", 500);
		}
		Map<String, String> comment = new LinkedHashMap<String, String>();
		comment.put("photoId", photo.get("id"));
		comment.put("userId", userId);
		comment.put("comment", q.get("comment"));
		comment.put("created", String.valueOf(System.currentTimeMillis()));
		Backend.db.insert("photoComments", comment);
		photo.put("commentCount", String.valueOf(number(value(photo, "commentCount", "0")) + 1));
		if (!photo.get("userId").equals(userId)) {
			Map<String, String> notification = new LinkedHashMap<String, String>();
			notification.put("userId", photo.get("userId"));
			notification.put("fromUserId", userId);
			notification.put("type", "PH");
			notification.put("text", (q.get("firstName") + " " + q.get("lastName")).trim() + " commented on your photo");
			notification.put("itemId", photo.get("id"));
			notification.put("seen", "N");
			notification.put("created", String.valueOf(System.currentTimeMillis()));
			Backend.db.insert("notifications", notification);
		}
		Map<String, Object> answer = answer("Comment added", 200);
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
			return answer("This comment is no longer available", 500);
		}
		if (!userId.equals(comment.get("userId")) && !userId.equals(photo.get("userId"))) {
			return answer("You can delete only your own comments", 500);
		}
		Backend.db.delete("photoComments", comment.get("id"));
		photo.put("commentCount", String.valueOf(Math.max(0, number(value(photo, "commentCount", "0")) - 1)));
		return answer("Comment deleted", 200);
	}

	/** The user's city, about-me text, occupation and counts ("Not Mentioned" when unset). */
	public Object getMyProfileDetails(Map<String, String> q) {
		String userId = q.get("userid");
		Map<String, String> user = Backend.db.find("users", "id", userId);
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("userCityNameOfMyProfileBean", mentioned(value(user, "cityName", "")));
		bean.put("aboutMeOfMyProfileBean", mentioned(value(user, "aboutMe", "")));
		bean.put("occupationOfMyProfileBean", mentioned(value(user, "occupation", "")));
		bean.put("emailOfMyProfileBean", value(user, "email", ""));
		bean.put("friendsCountOfMyProfileBean", String.valueOf(friendIds(userId).size()));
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
			return answer("Please sign in again", 500);
		}
		user.put("cityName", q.get("userCityName"));
		user.put("aboutMe", q.get("aboutMe"));
		user.put("occupation", q.get("occupation"));
		return answer("Profile details saved", 200);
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
		Request.Part file = request.part("userfile");
		String[] fields = request.part("mixMessage").text().split(",", -1);
		Map<String, String> user = Backend.db.find("users", "id", fields[fields.length - 4]);
		if (file == null || user == null) {
			throw new IllegalArgumentException("no cover picture or no such member");
		}
		String url = Backend.storeFile(file.fileName == null ? "cover.jpg" : file.fileName, file.content);
		user.put("coverImage", url);
		return "[\"" + url + "\"]";
	}

	/**
	 * Servlet of a new profile picture: parts userfile, mixMessage ("WORLD, name, user id, first
	 * name, last name, picture") and gender. Answers the picture's URLs as a JSON array: [0] the
	 * profile and grid picture, [4] the right-side picture, [5] the upper menu picture.
	 */
	public Object uploadProfilePhotoServletRest(Request request) {
		Request.Part file = request.part("userfile");
		String[] fields = request.part("mixMessage").text().split(",", -1);
		Map<String, String> user = Backend.db.find("users", "id", fields[fields.length - 4]);
		if (file == null || user == null) {
			throw new IllegalArgumentException("no profile picture or no such member");
		}
		String url = Backend.storeFile(file.fileName == null ? "profile.png" : file.fileName, file.content);
		user.put("profileImage", url);
		StringBuilder urls = new StringBuilder("[");
		for (int i = 0; i < 6; i++) {
			urls.append(i == 0 ? "" : ",").append('"').append(url).append('"');
		}
		return urls.append(']').toString();
	}

	/** The member's album: their photos that belong to no topic, newest first. */
	static List<Map<String, String>> album(String userId) {
		List<Map<String, String>> album = new ArrayList<Map<String, String>>();
		for (Map<String, String> photo : Backend.db.rows("photos", "userId", userId)) {
			if (photo.get("topicId") == null) {
				album.add(photo);
			}
		}
		return newestFirst(album);
	}

	static String[] photoRow(Map<String, String> photo) {
		String url = value(photo, "url", "");
		String volts = value(photo, "volts", "0");
		return new String[] { url, url, displayable(number(volts)), volts, value(photo, "caption", ""),
				value(photo, "fileName", ""), visibility(value(photo, "privacy", "WORLD")),
				value(photo, "commentCount", "0"), photo.get("id"), date(photo.get("created")), url };
	}

	/**
	 * The header rows of a profile, (URL, kind): the cover when there is one, the profile picture
	 * and the city.
	 */
	private static List<String[]> profileRows(Map<String, String> user) {
		List<String[]> rows = new ArrayList<String[]>();
		String cover = value(user, "coverImage", "");
		if (!cover.isEmpty()) {
			rows.add(new String[] { cover, "coverpic" });
		}
		rows.add(new String[] { value(user, "profileImage", ""), "profilepic" });
		rows.add(new String[] { value(user, "cityName", ""), "city" });
		return rows;
	}

	/** Whether a photo of another member may be seen by the viewer. */
	private static boolean visibleTo(Map<String, String> photo, String viewerId, boolean friends) {
		String privacy = value(photo, "privacy", "WORLD");
		if ("WORLD".equalsIgnoreCase(privacy)) {
			return true;
		}
		if ("NETWORK".equalsIgnoreCase(privacy)) {
			return friends;
		}
		if ("CUSTOM".equalsIgnoreCase(privacy)) {
			for (String id : value(photo, "customIds", "").split(",")) {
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

	/** The ids of the user's network: friendships accepted in either direction. */
	static List<String> friendIds(String userId) {
		List<String> ids = new ArrayList<String>();
		for (Map<String, String> link : Backend.db.table("friends")) {
			if (!"A".equals(link.get("status"))) {
				continue;
			}
			if (userId != null && userId.equals(link.get("userId")) && !ids.contains(link.get("friendId"))) {
				ids.add(link.get("friendId"));
			} else if (userId != null && userId.equals(link.get("friendId")) && !ids.contains(link.get("userId"))) {
				ids.add(link.get("userId"));
			}
		}
		return ids;
	}

	/** Three people for a side panel: friends in random order, then other members, repeated if need be. */
	private static List<Map<String, String>> rightSidePeople(String userId) {
		List<String> friendIds = friendIds(userId);
		List<Map<String, String>> friends = new ArrayList<Map<String, String>>();
		List<Map<String, String>> others = new ArrayList<Map<String, String>>();
		for (Map<String, String> user : new ArrayList<Map<String, String>>(Backend.db.table("users"))) {
			if (user.get("id").equals(userId)) {
				continue;
			}
			(friendIds.contains(user.get("id")) ? friends : others).add(user);
		}
		Collections.shuffle(friends, RANDOM);
		Collections.shuffle(others, RANDOM);
		List<Map<String, String>> people = new ArrayList<Map<String, String>>(friends);
		people.addAll(others);
		if (people.isEmpty() && Backend.db.find("users", "id", userId) != null) {
			people.add(Backend.db.find("users", "id", userId));
		}
		List<Map<String, String>> three = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 3 && !people.isEmpty(); i++) {
			three.add(people.get(i % people.size()));
		}
		return three;
	}

	/** The text of an upload's part, or "" when the part is missing. */
	private static String text(Request request, String part) {
		return request.part(part) == null ? "" : request.part(part).text();
	}

	private static boolean isFirstPage(Map<String, String> q) {
		return Integer.parseInt(q.get("limit").trim()) == 0;
	}

	static List<Map<String, String>> newestFirst(List<Map<String, String>> rows) {
		List<Map<String, String>> sorted = new ArrayList<Map<String, String>>(rows);
		Collections.sort(sorted, new Comparator<Map<String, String>>() {
			@Override
			public int compare(Map<String, String> a, Map<String, String> b) {
				return Integer.parseInt(b.get("id")) - Integer.parseInt(a.get("id"));
			}
		});
		return sorted;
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

	static String value(Map<String, String> row, String column, String otherwise) {
		String value = row == null ? null : row.get(column);
		return value == null ? otherwise : value;
	}

	static String fullName(Map<String, String> user) {
		return (value(user, "firstname", "") + " " + value(user, "lastname", "")).trim();
	}

	static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** A stored time (milliseconds) as the app shows dates, e.g. "16 Dec 2026". */
	static String date(String millis) {
		try {
			return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(Long.parseLong(millis)));
		} catch (Exception e) {
			return millis == null ? "" : millis;
		}
	}

	/** Volts as the app shows them: 999, 1K, 1.5K, 2.3M. */
	static String displayable(int volts) {
		String[] units = { "K", "M", "B" };
		double shown = volts;
		int unit = -1;
		while (shown >= 1000 && unit < units.length - 1) {
			shown /= 1000;
			unit++;
		}
		if (unit < 0) {
			return String.valueOf(volts);
		}
		String text = shown == Math.floor(shown) ? String.valueOf((long) shown)
				: String.format(Locale.US, "%.1f", Math.floor(shown * 10) / 10);
		return text + units[unit];
	}

	static Map<String, Object> answer(String msg, int status) {
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("msgOfDWRNotificationBean", msg);
		bean.put("dwrActionStatusOfDWRNotificationBean", status);
		return bean;
	}

	private static Map<String, Object> list(String key, List<String[]> rows) {
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put(key, rows);
		return bean;
	}
}
