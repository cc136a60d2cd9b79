package stubs.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * /MyShareMessagesRest: the messages a user has shared (list, edit, delete) and the comments on a
 * shared message (list, post, delete). The tables of the shares area:
 * <ul>
 * <li>shares: a shared message; userId, firstName, lastName, message (HTML with the app's smiley
 * classes), visibility (WORLD, Network, SELF or CUSTOM), customIds and customCategories (the chosen
 * friends and groups of a CUSTOM share, comma-separated, index-aligned), moduleName (PH photo, T
 * topic, SM/RSM shared message, M plain), itemId (the shared photo's or topic's id, or "NA"),
 * shareUrl (the link to the shared item as the app sends it, or "NA"), sendUrl, volts,
 * created.</li>
 * <li>shareComments: a comment on a shared message; shareId, userId, name, comment (HTML),
 * created.</li>
 * </ul>
 */
public class MyShareMessagesRest {

	private static final Random RANDOM = new Random();

	/**
	 * The user's shared messages, newest first, ten to a page: [message HTML (the shared item's
	 * picture or link after the text), id, date, visibility, comment count]. The first page starts
	 * with the version row.
	 */
	public Object loadMyShareMessages(Map<String, String> q) {
		List<String[]> page = Backend.page(myShares(q.get("userId")), q);
		if (Integer.parseInt(q.get("limit").trim()) == 0) {
			page.add(0, Backend.versionRow());
		}
		return bean("shareMessageDataOfMyShareMessagesBean", page);
	}

	/**
	 * The first page on a tablet: the version row, three people for the right side ([picture,
	 * name, id, volts]: friends first, then other members, starting over when there are fewer),
	 * then the first page of the user's shared messages.
	 */
	public Object getRightSideRandomFriends(Map<String, String> q) {
		String userId = q.get("userid");
		List<String[]> page = new ArrayList<String[]>();
		page.add(Backend.versionRow());
		for (Map<String, String> user : rightSidePeople(userId)) {
			page.add(new String[] { value(user, "profileImage"), fullName(user), user.get("id"), value(user, "volts") });
		}
		Map<String, String> first = new LinkedHashMap<String, String>(q);
		first.put("limit", "0");
		page.addAll(Backend.page(myShares(userId), first));
		return bean("shareMessageDataOfMyShareMessagesBean", page);
	}

	/** Deletes the shared message with its comments. */
	public Object deleteShareMessage(Map<String, String> q) {
		Db db = Backend.db;
		Map<String, String> share = db.find("shares", "id", q.get("shareMessageId"));
		if (share == null) {
			return answer("This message is already deleted", 500);
		}
		for (Map<String, String> comment : db.rows("shareComments", "shareId", share.get("id"))) {
			db.delete("shareComments", comment.get("id"));
		}
		db.delete("shares", share.get("id"));
		return answer("Shared message deleted", 200);
	}

	/**
	 * Changes the text and the visibility of one of the user's shared messages; a CUSTOM one keeps
	 * the chosen friends and groups. Message "0" when done.
	 */
	public Object updateShareMessageDetails(Map<String, String> q) {
		Map<String, String> share = Backend.db.find("shares", "id", q.get("shareMessageId"));
		if (share == null) {
			return answer("This message no longer exists", 500);
		}
		if (!share.get("userId").equals(q.get("userId"))) {
			return answer("Only your own messages can be edited", 500);
		}
		share.put("message", text(q.get("shareMessage")));
		share.put("visibility", q.get("visibility"));
		boolean custom = "CUSTOM".equalsIgnoreCase(q.get("visibility"));
		share.put("customIds", custom ? text(q.get("userOrGroupIds")) : "");
		share.put("customCategories", custom ? text(q.get("categories")) : "");
		return answer("0", 200);
	}

	/**
	 * The comments on a shared message, newest first, ten to a page: [commenter's picture, name,
	 * comment HTML, date, commenter's id, comment id].
	 */
	public Object loadShareMessageComments(Map<String, String> q) {
		List<Map<String, String>> comments = new ArrayList<Map<String, String>>(
				Backend.db.rows("shareComments", "shareId", q.get("shareMsgId")));
		Collections.reverse(comments);
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> comment : comments) {
			Map<String, String> user = Backend.db.find("users", "id", comment.get("userId"));
			rows.add(new String[] { value(user, "profileImage"), comment.get("name"), comment.get("comment"),
					date(comment.get("created")), comment.get("userId"), comment.get("id") });
		}
		return bean("shareMessageDataOfMyShareMessagesBean", Backend.page(rows, q));
	}

	/**
	 * Stores a comment on a shared message and answers its id as the MyShareMessagesBean's
	 * shareCommentId.
	 */
	public Object createShareComment(Map<String, String> q) {
		Map<String, String> share = Backend.db.find("shares", "id", q.get("shareMsgId"));
		String text = text(q.get("comment")).trim();
		if (share == null) {
			return answer("This message is no longer available", 500);
		}
		if (text.length() == 0) {
			return answer("Type a comment", 500);
		}
		Map<String, String> comment = new LinkedHashMap<String, String>();
		comment.put("shareId", share.get("id"));
		comment.put("userId", q.get("userId"));
		comment.put("name", (text(q.get("firstName")) + " " + text(q.get("lastName"))).trim());
		comment.put("comment", text);
		comment.put("created", String.valueOf(System.currentTimeMillis()));
		Backend.db.insert("shareComments", comment);
		Map<String, Object> answer = answer("0", 200);
		Map<String, Object> shareBean = new LinkedHashMap<String, Object>();
		shareBean.put("shareCommentIdOfMyShareMessagesBean", comment.get("id"));
		answer.put("myShareMessagesBeanOfDWRNotificationBean", shareBean);
		return answer;
	}

	/**
	 * Deletes a comment: its writer may, and so may the owner of the shared message.
	 */
	public Object deleteShareComment(Map<String, String> q) {
		Db db = Backend.db;
		Map<String, String> comment = db.find("shareComments", "id", q.get("shareMsgCommentId"));
		if (comment == null || !comment.get("shareId").equals(q.get("shareMsgId"))) {
			return answer("This comment is already deleted", 500);
		}
		Map<String, String> share = db.find("shares", "id", comment.get("shareId"));
		String userId = q.get("userId");
		if (!userId.equals(comment.get("userId")) && (share == null || !userId.equals(share.get("userId")))) {
			return answer("You can delete only your own comments", 500);
		}
		db.delete("shareComments", comment.get("id"));
		return answer("Comment deleted", 200);
	}

	// ---- shared with ShareRest ----

	/** The user's shared messages as list rows, newest first. */
	static List<String[]> myShares(String userId) {
		List<Map<String, String>> shares = new ArrayList<Map<String, String>>(Backend.db.rows("shares", "userId", userId));
		Collections.reverse(shares);
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> share : shares) {
			int comments = Backend.db.rows("shareComments", "shareId", share.get("id")).size();
			rows.add(new String[] { html(share), share.get("id"), date(share.get("created")), share.get("visibility"),
					comments + (comments == 1 ? " Comment" : " Comments") });
		}
		return rows;
	}

	/**
	 * The message as shown: its text, then the shared item. A photo's link ("[replacePic]/picture
	 * [rel=lightbox]") becomes the picture; a topic's link gets the topic page and the user.
	 */
	static String html(Map<String, String> share) {
		String message = value(share, "message");
		String url = value(share, "shareUrl");
		if (url.length() == 0 || url.equals("NA")) {
			return message;
		}
		int pic = url.indexOf("[replacePic]/");
		if (pic >= 0) {
			int end = url.indexOf("[rel=lightbox]", pic);
			String picture = url.substring(pic + "[replacePic]/".length(), end < 0 ? url.length() : end);
			return message + "<br><img src=\"" + picture + "\">";
		}
		return message + "<br>" + url.replace("[replaceMe]", "topic").replace("[replaceUserId]", share.get("userId"));
	}

	/**
	 * The three people of a right-side list: friends in random order, then other members; when the
	 * site has fewer people than that, the list starts over (with the user alone, the user).
	 */
	static List<Map<String, String>> rightSidePeople(String userId) {
		List<String> friendIds = friendIds(userId);
		List<Map<String, String>> friends = new ArrayList<Map<String, String>>();
		List<Map<String, String>> others = new ArrayList<Map<String, String>>();
		Map<String, String> self = null;
		for (Map<String, String> user : new ArrayList<Map<String, String>>(Backend.db.table("users"))) {
			if (user.get("id").equals(userId)) {
				self = user;
			} else if (friendIds.contains(user.get("id"))) {
				friends.add(user);
			} else {
				others.add(user);
			}
		}
		Collections.shuffle(friends, RANDOM);
		Collections.shuffle(others, RANDOM);
		List<Map<String, String>> people = new ArrayList<Map<String, String>>(friends);
		people.addAll(others);
		if (people.isEmpty() && self != null) {
			people.add(self);
		}
		List<Map<String, String>> three = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 3 && !people.isEmpty(); i++) {
			three.add(people.get(i % people.size()));
		}
		return three;
	}

	/** The ids of the user's network: friendships accepted in either direction. */
	static List<String> friendIds(String userId) {
		List<String> ids = new ArrayList<String>();
		for (Map<String, String> link : new ArrayList<Map<String, String>>(Backend.db.table("friends"))) {
			if (!"A".equals(link.get("status"))) {
				continue;
			}
			if (userId.equals(link.get("userId")) && !ids.contains(link.get("friendId"))) {
				ids.add(link.get("friendId"));
			} else if (userId.equals(link.get("friendId")) && !ids.contains(link.get("userId"))) {
				ids.add(link.get("userId"));
			}
		}
		return ids;
	}

	static String fullName(Map<String, String> user) {
		return (value(user, "firstname") + " " + value(user, "lastname")).trim();
	}

	static String value(Map<String, String> row, String column) {
		return row == null || row.get(column) == null ? "" : row.get(column);
	}

	/** A parameter the app may leave out, as text. */
	static String text(String parameter) {
		return parameter == null ? "" : parameter;
	}

	/** A stored time (milliseconds) as the app shows dates, e.g. "16 Dec 2026". */
	static String date(String millis) {
		return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(Long.parseLong(millis)));
	}

	/** A DWRNotificationBean with its message and status. */
	static Map<String, Object> answer(String msg, int status) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("msgOfDWRNotificationBean", msg);
		answer.put("dwrActionStatusOfDWRNotificationBean", status);
		return answer;
	}

	static Map<String, Object> bean(String key, List<String[]> rows) {
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put(key, rows);
		return bean;
	}
}
