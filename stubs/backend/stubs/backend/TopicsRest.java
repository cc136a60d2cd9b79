package stubs.backend;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * /TopicsRest and the upload servlets redSigmaFileUploaderServletRest and
 * UpdateTopicDescriptionRest: the members' topics, their comments and their files.
 * <ul>
 * <li>topics: userId, name (spaces written as "-"), description, visibility (WORLD, Network,
 * CUSTOM, SELF), volts, commentCount, customIds and customCategories (comma-separated,
 * index-aligned: a friend's or a group's id, and "friend" or "group"), created.</li>
 * <li>topicComments: topicId, userId, comment (HTML), created.</li>
 * <li>a topic's pictures (file type 10) are rows of photos: userId, url, caption (the title),
 * privacy, volts, commentCount, created, and topicId and fileName; its other files are rows of
 * topicFiles: topicId, userId, title, label (the file's name), url, fileTypeId, volts, created.</li>
 * </ul>
 * Lists are newest first. A member sees a topic when it is theirs, WORLD, Network and the two are
 * friends, or CUSTOM and the member or a group of theirs was chosen; the admins see every topic.
 */
public class TopicsRest {

	/** The members who see and may delete every topic (the app shows them the admin's topics). */
	static final List<String> ADMINS = Arrays.asList("5E635F0FF1EC2D84B4BEF5C342FE2D0C",
			"C1A0AD8B4496C0A954C1749299BA3D81", "4A8B035936463744132D9118674A816A", "D1B5B28F07182D3818397AF6F351F469",
			"B49D35F34410B378802AAC625FC3DE58");

	/** The file types in the order of the count rows: docs, pdf, ppt, xls, videos, images. */
	private static final String[][] COUNT_TYPES = { { "3", "DOC" }, { "2", "PDF" }, { "4", "PPT" }, { "13", "XLS" },
			{ "7", "Videos" }, { "10", "Images" } };

	// ---- topics ----

	/** A page of the user's own topics; the first page starts with the version row. */
	public Object getTopic(Map<String, String> q) {
		return Backend.list("topicsOfTopicBean", Backend.pageWithVersionRow(topicRows(ownTopics(q.get("userid"))), q));
	}

	/**
	 * The first page on a tablet: the version row, three topics of others for the right side
	 * [name, id, displayable volts, owner id, comment count], then the first page of the user's
	 * topics.
	 */
	public Object getRightSideRandomTopics(Map<String, String> q) {
		String userId = q.get("userid");
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(Backend.versionRow());
		rows.addAll(sideRows(randomTopics(userId, userId)));
		rows.addAll(Backend.page(topicRows(ownTopics(userId)), q));
		return Backend.list("topicsDataOfHighVoltTopicsBean", rows);
	}

	/** A page of another member's topics that the user may see; the first page starts with the version row. */
	public Object loadTopicsCreatedByOtherUser(Map<String, String> q) {
		return Backend.list("topicsOfTopicBean",
				Backend.pageWithVersionRow(topicRows(visibleTopicsOf(user(q.get("otherUserId")), q.get("userid"))), q));
	}

	/** The first page of another member's topics on a tablet, after three right side topics. */
	public Object getOtherUserRightSideRandomTopics(Map<String, String> q) {
		String otherUserId = user(q.get("otherUserId"));
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(Backend.versionRow());
		rows.addAll(sideRows(randomTopics(q.get("userid"), otherUserId)));
		rows.addAll(Backend.page(topicRows(visibleTopicsOf(otherUserId, q.get("userid"))), q));
		return Backend.list("topicsOfTopicBean", rows);
	}

	/** The admins' list: a page of every member's topics (none for anyone else). */
	public Object getAllTopics(Map<String, String> q) {
		List<String[]> rows = new ArrayList<String[]>();
		if (Backend.isFirstPage(q)) {
			rows.add(Backend.versionRow());
		}
		if (ADMINS.contains(q.get("userid"))) {
			rows.addAll(Backend.page(topicRows(Backend.newestFirst(Backend.db.table("topics"))), q));
		}
		return Backend.list("topicsOfTopicBean", rows);
	}

	/** The admins' first page on a tablet, after three right side topics. */
	public Object getAdminRightSideRandomTopics(Map<String, String> q) {
		String userId = q.get("userid");
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(Backend.versionRow());
		if (ADMINS.contains(userId)) {
			rows.addAll(sideRows(randomTopics(userId, userId)));
			rows.addAll(Backend.page(topicRows(Backend.newestFirst(Backend.db.table("topics"))), q));
		}
		return Backend.list("topicsOfTopicBean", rows);
	}

	/** Creates a topic; the answer's topicsBean holds its id. Names are unique per member. */
	public Object createTopic(Map<String, String> q) {
		String userId = q.get("userid");
		String name = q.get("topicname").trim();
		if (Backend.db.find("users", "id", userId) == null) {
			return Backend.answer("Please sign in to create a topic", 500);
		}
		for (Map<String, String> topic : ownTopics(userId)) {
			if (topic.get("name").equalsIgnoreCase(name)) {
				return Backend.answer("You already have a topic with this name", 500);
			}
		}
		Map<String, String> topic = new LinkedHashMap<String, String>();
		topic.put("userId", userId);
		topic.put("name", name);
		topic.put("description", "");
		topic.put("visibility", q.get("visibility"));
		topic.put("volts", "0");
		topic.put("commentCount", "0");
		topic.put("customIds", Backend.value(q, "userOrGroupIds"));
		topic.put("customCategories", Backend.value(q, "categories"));
		topic.put("created", Backend.today());
		Backend.db.insert("topics", topic);
		Pushes.newTopic(topic);
		Map<String, Object> answer = Backend.answer("0", 200);
		answer.put("topicsBeanOfDWRNotificationBean", topicBean(topic));
		return answer;
	}

	/** Renames a topic of the member and sets its visibility. */
	public Object updateTopic(Map<String, String> q) {
		Map<String, String> topic = Backend.db.find("topics", "id", q.get("topicid"));
		if (topic == null || !topic.get("userId").equals(q.get("userid"))) {
			return Backend.answer("This topic is no longer available", 500);
		}
		String name = q.get("topicname").trim();
		for (Map<String, String> other : ownTopics(q.get("userid"))) {
			if (other != topic && other.get("name").equalsIgnoreCase(name)) {
				return Backend.answer("You already have a topic with this name", 500);
			}
		}
		topic.put("name", name);
		topic.put("visibility", q.get("visibility"));
		topic.put("customIds", Backend.value(q, "userOrGroupIds"));
		topic.put("customCategories", Backend.value(q, "categories"));
		Map<String, Object> answer = Backend.answer("0", 200);
		answer.put("topicsBeanOfDWRNotificationBean", topicBean(topic));
		return answer;
	}

	/**
	 * Deletes a topic with its comments and files, for its owner or an admin. The owner loses the
	 * volts the topic had; the answer's siteUserRatingBean holds the user's volts.
	 */
	public Object deleteTopic(Map<String, String> q) {
		String userId = q.get("userid");
		Map<String, String> topic = Backend.db.find("topics", "id", q.get("topicid"));
		if (topic == null) {
			return Backend.answer("This topic is no longer available", 500);
		}
		if (!topic.get("userId").equals(userId) && !ADMINS.contains(userId)) {
			return Backend.answer("You can delete only your own topics", 500);
		}
		Map<String, String> owner = Backend.db.find("users", "id", topic.get("userId"));
		if (owner != null) {
			long volts = Backend.number(owner.get("volts")) - Backend.number(topic.get("volts"));
			owner.put("volts", String.valueOf(Math.max(0, volts)));
		}
		for (Map<String, String> comment : Backend.db.rows("topicComments", "topicId", topic.get("id"))) {
			Backend.db.delete("topicComments", comment.get("id"));
		}
		for (Map<String, String> file : Backend.db.rows("topicFiles", "topicId", topic.get("id"))) {
			Backend.db.delete("topicFiles", file.get("id"));
		}
		for (Map<String, String> picture : Backend.db.rows("photos", "topicId", topic.get("id"))) {
			Backend.db.delete("photos", picture.get("id"));
		}
		Backend.db.delete("topics", topic.get("id"));
		Map<String, Object> answer = Backend.answer("Topic deleted", 200);
		Map<String, String> user = Backend.db.find("users", "id", userId);
		Map<String, Object> rating = new LinkedHashMap<String, Object>();
		rating.put("userIdOfSiteUserRatingBean", userId);
		long volts = user == null ? 0 : Backend.number(user.get("volts"));
		rating.put("voltsOfSiteUserRatingBean", volts);
		rating.put("displayableVoltsOfSiteUserRatingBean", Backend.displayable(volts));
		answer.put("siteUserRatingBeanOfDWRNotificationBean", rating);
		return answer;
	}

	/** Sets a topic's description (the plain-text editor). */
	public Object updateDescription(Map<String, String> q) {
		Map<String, String> topic = Backend.db.find("topics", "id", q.get("topicid"));
		if (topic == null || !topic.get("userId").equals(q.get("userid"))) {
			return Backend.answer("This topic is no longer available", 500);
		}
		topic.put("description", q.get("description"));
		return Backend.answer("0", 200);
	}

	// ---- a topic's page ----

	/**
	 * A topic's page. With file type -1 the first page is the description row ([description] or
	 * [DeletedTopic] when the topic is gone or hidden from the user), six count rows, then the first
	 * ten files; later pages hold files only. With a file type, a page of the files of that type.
	 * File row: [id, label, file type id, created, picture or url, big picture, displayable volts,
	 * title, name for delete, volts, path].
	 */
	public Object getTopicName(Map<String, String> q) {
		return topicPage(q, false);
	}

	/** The first page on a tablet: as getTopicName, with up to three similar topics after the description. */
	public Object getRightSideSimilarTopics(Map<String, String> q) {
		return topicPage(q, true);
	}

	private Object topicPage(Map<String, String> q, boolean similar) {
		Map<String, String> topic = Backend.db.find("topics", "id", q.get("topicid"));
		String userId = q.get("userId");
		List<String[]> rows = new ArrayList<String[]>();
		if (topic == null || (userId != null && !canSee(topic, userId))) {
			rows.add(new String[] { "DeletedTopic" });
			return Backend.list("topicFilesOfTopicFilesBean", rows);
		}
		String fileTypeId = q.get("filetypeid");
		if (fileTypeId.equals("-1")) {
			if (Backend.isFirstPage(q)) {
				String description = Backend.value(topic, "description");
				rows.add(new String[] { description.length() == 0 ? "Nothing Mentioned" : description });
				if (similar) {
					for (Map<String, String> other : similarTopics(topic, userId)) {
						rows.add(new String[] { other.get("name"), other.get("id"), Backend.displayable(other.get("volts")),
								Backend.value(other, "visibility"), Backend.value(other, "commentCount"), other.get("userId"),
								"", "", "", "", "similar..fileId" });
					}
				}
				rows.addAll(countRows(topic.get("id")));
			}
			rows.addAll(Backend.page(fileRows(topic.get("id"), null), q));
		} else {
			rows.addAll(Backend.page(fileRows(topic.get("id"), fileTypeId), q));
		}
		return Backend.list("topicFilesOfTopicFilesBean", rows);
	}

	/**
	 * Deletes a file of the user's topic (its id and type name it; its name for delete must match).
	 * The answer's topicsFilesBean holds the six count rows and then [topic name, spaces shown].
	 */
	public Object deleteTopicFiles(Map<String, String> q) {
		Map<String, String> topic = Backend.db.find("topics", "id", q.get("topicid"));
		if (topic == null || !topic.get("userId").equals(q.get("userid"))) {
			return Backend.answer("This topic is no longer available", 500);
		}
		String table = "10".equals(q.get("filetypeid")) ? "photos" : "topicFiles";
		Map<String, String> file = Backend.db.find(table, "id", q.get("fileid"));
		if (file == null || !topic.get("id").equals(file.get("topicId")) || !file.get("url").equals(q.get("filename"))) {
			return Backend.answer("This file no longer exists", 500);
		}
		Backend.db.delete(table, file.get("id"));
		Map<String, String> owner = Backend.db.find("users", "id", topic.get("userId"));
		if (owner != null) {
			long volts = Backend.number(owner.get("volts")) - Backend.number(file.get("volts"));
			owner.put("volts", String.valueOf(Math.max(0, volts)));
		}
		List<String[]> rows = countRows(topic.get("id"));
		rows.add(new String[] { topic.get("name").replace("-", " ") });
		Map<String, Object> files = new LinkedHashMap<String, Object>();
		files.put("topicFilesOfTopicFilesBean", rows);
		Map<String, Object> answer = Backend.answer("File deleted", 200);
		answer.put("topicsFilesBeanOfDWRNotificationBean", files);
		return answer;
	}

	// ---- comments ----

	/**
	 * A page of a topic's comments, newest first: [commenter's picture, first name, comment, date,
	 * comment id, commenter's id].
	 */
	public Object loadTopicComments(Map<String, String> q) {
		List<String[]> rows = new ArrayList<String[]>();
		List<Map<String, String>> comments = Backend.db.rows("topicComments", "topicId", q.get("topicid"));
		for (Map<String, String> comment : Backend.newestFirst(comments)) {
			Map<String, String> user = Backend.db.find("users", "id", comment.get("userId"));
			rows.add(new String[] { user == null ? "" : Backend.value(user, "profileImage"),
					user == null ? "" : Backend.value(user, "firstname"), comment.get("comment"), comment.get("created"),
					comment.get("id"), comment.get("userId") });
		}
		return Backend.list("topicCommentsOfTopicBean", Backend.page(rows, q));
	}

	/** Adds a comment to a topic the user can see; the answer's topicsBean holds its id. */
	public Object createTopicComment(Map<String, String> q) {
		Map<String, String> topic = Backend.db.find("topics", "id", q.get("topicId"));
		if (topic == null || !canSee(topic, q.get("userId"))) {
			return Backend.answer("This topic is no longer available", 500);
		}
		Map<String, String> comment = new LinkedHashMap<String, String>();
		comment.put("topicId", topic.get("id"));
		comment.put("userId", q.get("userId"));
		comment.put("comment", q.get("comment"));
		comment.put("created", Backend.today());
		Backend.db.insert("topicComments", comment);
		topic.put("commentCount", String.valueOf(Backend.number(topic.get("commentCount")) + 1));
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("topicCommentIdOfTopicsBean", comment.get("id"));
		bean.put("displayableTopicCommentCountOfTopicsBean", topic.get("commentCount"));
		Map<String, Object> answer = Backend.answer("0", 200);
		answer.put("topicsBeanOfDWRNotificationBean", bean);
		return answer;
	}

	/**
	 * Deletes a comment, for its writer or the topic's owner; the answer's topicsBean holds the
	 * topic's new comment count.
	 */
	public Object deleteTopicComment(Map<String, String> q) {
		Map<String, String> topic = Backend.db.find("topics", "id", q.get("topicId"));
		Map<String, String> comment = Backend.db.find("topicComments", "id", q.get("topicCommentId"));
		if (topic == null || comment == null || !topic.get("id").equals(comment.get("topicId"))) {
			return Backend.answer("This comment no longer exists", 500);
		}
		String userId = q.get("userId");
		if (!userId.equals(comment.get("userId")) && !userId.equals(topic.get("userId"))) {
			return Backend.answer("You can delete only your own comments", 500);
		}
		Backend.db.delete("topicComments", comment.get("id"));
		topic.put("commentCount", String.valueOf(Math.max(0, Backend.number(topic.get("commentCount")) - 1)));
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("displayableTopicCommentCountOfTopicsBean", topic.get("commentCount"));
		Map<String, Object> answer = Backend.answer("Comment deleted", 200);
		answer.put("topicsBeanOfDWRNotificationBean", bean);
		return answer;
	}

	// ---- uploads ----

	/**
	 * Keeps a file uploaded to a topic of the user (parts userfile, dataUpload_userId,
	 * dataUpload_id, dataUpload_fileTypeId, fileTitle URL-encoded, ...): a picture (type 10) as a
	 * photo of the topic, any other file as a topic file. An empty title takes the file's name.
	 */
	public Object redSigmaFileUploaderServletRest(Request request) throws UnsupportedEncodingException {
		Request.Part upload = request.part("userfile");
		String userId = request.part("dataUpload_userId").text();
		Map<String, String> topic = Backend.db.find("topics", "id", request.part("dataUpload_id").text());
		if (upload == null || upload.fileName == null) {
			throw new IllegalArgumentException("no file uploaded");
		}
		if (topic == null || !topic.get("userId").equals(userId)) {
			throw new IllegalArgumentException("no such topic of the user");
		}
		String fileTypeId = request.part("dataUpload_fileTypeId").text();
		String title = URLDecoder.decode(request.part("fileTitle").text(), "UTF-8").trim();
		if (title.length() == 0) {
			title = upload.fileName;
		}
		String url = Backend.storeFile(upload.fileName, upload.content);
		Map<String, String> file = new LinkedHashMap<String, String>();
		file.put("topicId", topic.get("id"));
		file.put("userId", userId);
		file.put("url", url);
		file.put("volts", "0");
		file.put("created", Backend.today());
		file.put("uploaded", String.valueOf(System.nanoTime()));
		if (fileTypeId.equals("10")) {
			file.put("caption", title);
			file.put("fileName", upload.fileName);
			file.put("privacy", Backend.value(topic, "visibility"));
			file.put("commentCount", "0");
			Backend.db.insert("photos", file);
		} else {
			file.put("title", title);
			file.put("label", upload.fileName);
			file.put("fileTypeId", fileTypeId.length() == 0 ? "0" : fileTypeId);
			Backend.db.insert("topicFiles", file);
		}
		return "File uploaded";
	}

	/**
	 * Sets a topic's description from the rich editor: part foo is the gzipped description (file
	 * foo.txt), with userId and topicId.
	 */
	public Object UpdateTopicDescriptionRest(Request request) throws IOException {
		Map<String, String> topic = Backend.db.find("topics", "id", request.part("topicId").text());
		if (topic == null || !topic.get("userId").equals(request.part("userId").text())) {
			return Backend.answer("This topic is no longer available", 500);
		}
		topic.put("description", gunzip(request.part("foo").content));
		return Backend.answer("Description updated.", 200);
	}

	// ---- rows ----

	private static List<String[]> topicRows(List<Map<String, String>> topics) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> topic : topics) {
			rows.add(new String[] { topic.get("name"), topic.get("id"), Backend.displayable(topic.get("volts")),
					Backend.value(topic, "visibility"), Backend.value(topic, "commentCount"), Backend.value(topic, "created"),
					topic.get("userId") });
		}
		return rows;
	}

	/** Right side rows [name, id, displayable volts, owner id, comment count]. */
	private static List<String[]> sideRows(List<Map<String, String>> topics) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> topic : topics) {
			rows.add(new String[] { topic.get("name"), topic.get("id"), Backend.displayable(topic.get("volts")),
					topic.get("userId"), Backend.value(topic, "commentCount") });
		}
		return rows;
	}

	/** A topic's files, newest first, of one type or (null) of all types. */
	private static List<String[]> fileRows(String topicId, String fileTypeId) {
		List<Map<String, String>> all = new ArrayList<Map<String, String>>();
		if (fileTypeId == null || fileTypeId.equals("10")) {
			for (Map<String, String> picture : Backend.db.rows("photos", "topicId", topicId)) {
				picture = new LinkedHashMap<String, String>(picture);
				picture.put("fileTypeId", "10");
				picture.put("title", Backend.value(picture, "caption"));
				picture.put("label", Backend.value(picture, "fileName"));
				all.add(picture);
			}
		}
		for (Map<String, String> file : Backend.db.rows("topicFiles", "topicId", topicId)) {
			if (fileTypeId == null || fileTypeId.equals(file.get("fileTypeId"))) {
				all.add(file);
			}
		}
		// both tables count their ids apart, so the order is by the time of the upload
		Collections.sort(all, (a, b) -> Long.compare(Backend.number(b.get("uploaded")), Backend.number(a.get("uploaded"))));
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> file : all) {
			rows.add(new String[] { file.get("id"), Backend.value(file, "label"), file.get("fileTypeId"),
					Backend.value(file, "created"), file.get("url"), file.get("url"), Backend.displayable(file.get("volts")),
					Backend.value(file, "title"), file.get("url"), Backend.value(file, "volts"), "" });
		}
		return rows;
	}

	/** The six count rows [type name, count, type id, ..., count at 9]. */
	private static List<String[]> countRows(String topicId) {
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] type : COUNT_TYPES) {
			String count = String.valueOf(fileRows(topicId, type[0]).size());
			rows.add(new String[] { type[1], count, type[0], "", "", "", "", "", "", count, "" });
		}
		return rows;
	}

	private static Map<String, Object> topicBean(Map<String, String> topic) {
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("topicIdOfTopicBean", topic.get("id"));
		bean.put("topicNameOfTopicsBean", topic.get("name"));
		bean.put("visibilityOfTopicsBean", topic.get("visibility"));
		return bean;
	}

	// ---- who sees what ----

	private static List<Map<String, String>> ownTopics(String userId) {
		return Backend.newestFirst(Backend.db.rows("topics", "userId", userId));
	}

	private static List<Map<String, String>> visibleTopicsOf(String ownerId, String userId) {
		List<Map<String, String>> topics = new ArrayList<Map<String, String>>();
		for (Map<String, String> topic : ownTopics(ownerId)) {
			if (canSee(topic, userId)) {
				topics.add(topic);
			}
		}
		return topics;
	}

	static boolean canSee(Map<String, String> topic, String userId) {
		String visibility = Backend.value(topic, "visibility");
		if (topic.get("userId").equals(userId) || ADMINS.contains(userId) || visibility.equalsIgnoreCase("WORLD")) {
			return true;
		}
		if (visibility.equalsIgnoreCase("Network")) {
			return Backend.friendIds(topic.get("userId")).contains(userId);
		}
		if (visibility.equalsIgnoreCase("CUSTOM")) {
			List<String> ids = Backend.commaSeparated(topic.get("customIds"));
			List<String> categories = Backend.commaSeparated(topic.get("customCategories"));
			for (int i = 0; i < ids.size() && i < categories.size(); i++) {
				if (categories.get(i).equals("friend") && ids.get(i).equals(userId)) {
					return true;
				}
				if (categories.get(i).equals("group")) {
					Map<String, String> group = Backend.db.find("groups", "id", ids.get(i));
					if (group != null && (userId.equals(group.get("adminId"))
							|| Backend.commaSeparated(group.get("memberIds")).contains(userId))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Three topics for a right side list, in random order: topics of other members that the user
	 * sees, then topics of the list's owner. The screens take exactly three rows, so fewer topics
	 * are repeated; with no topic at all there are none.
	 */
	private static List<Map<String, String>> randomTopics(String userId, String ownerId) {
		List<Map<String, String>> others = new ArrayList<Map<String, String>>();
		List<Map<String, String>> own = new ArrayList<Map<String, String>>();
		for (Map<String, String> topic : Backend.db.table("topics")) {
			if (topic.get("userId").equals(ownerId)) {
				own.add(topic);
			} else if (canSee(topic, userId)) {
				others.add(topic);
			}
		}
		Collections.shuffle(others);
		Collections.shuffle(own);
		List<Map<String, String>> all = new ArrayList<Map<String, String>>(others);
		all.addAll(own);
		return Backend.three(all);
	}

	/** Up to three other topics the user sees that share a word of the topic's name. */
	private static List<Map<String, String>> similarTopics(Map<String, String> topic, String userId) {
		List<String> words = Arrays.asList(topic.get("name").toLowerCase(Locale.ROOT).split("[- ]+"));
		List<Map<String, String>> similar = new ArrayList<Map<String, String>>();
		for (Map<String, String> other : Backend.newestFirst(Backend.db.table("topics"))) {
			if (similar.size() == 3) {
				break;
			}
			if (other == topic || (userId != null && !canSee(other, userId))) {
				continue;
			}
			for (String word : other.get("name").toLowerCase(Locale.ROOT).split("[- ]+")) {
				if (words.contains(word)) {
					similar.add(other);
					break;
				}
			}
		}
		return similar;
	}

	/** The other member's id: the app sends the id it was given as the "encrypted" one. */
	private static String user(String otherUserId) {
		Map<String, String> user = Backend.db.find("users", "encryptedUserId", otherUserId);
		return user == null ? otherUserId : user.get("id");
	}

	// ---- helpers ----

	private static String gunzip(byte[] content) throws IOException {
		InputStream in = new GZIPInputStream(new ByteArrayInputStream(content));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return new String(out.toByteArray(), "UTF-8");
	}
}
