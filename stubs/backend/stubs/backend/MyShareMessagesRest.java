package stubs.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

	/**
	 * The user's shared messages, newest first, ten to a page: [message HTML (the shared item's
	 * picture or link after the text), id, date, visibility, comment count]. The first page starts
	 * with the version row.
	 */
	public Object loadMyShareMessages(Map<String, String> q) {
		return Backend.list("shareMessageDataOfMyShareMessagesBean",
				Backend.pageWithVersionRow(myShares(q.get("userId")), q));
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
		for (Map<String, String> user : Backend.rightSidePeople(userId)) {
			page.add(new String[] { Backend.value(user, "profileImage"), Backend.fullName(user), user.get("id"),
					Backend.value(user, "volts") });
		}
		Map<String, String> first = new LinkedHashMap<String, String>(q);
		first.put("limit", "0");
		page.addAll(Backend.page(myShares(userId), first));
		return Backend.list("shareMessageDataOfMyShareMessagesBean", page);
	}

	/** Deletes the shared message with its comments. */
	public Object deleteShareMessage(Map<String, String> q) {
		Db db = Backend.db;
		Map<String, String> share = db.find("shares", "id", q.get("shareMessageId"));
		if (share == null) {
			return Backend.answer("This message is already deleted", 500);
		}
		for (Map<String, String> comment : db.rows("shareComments", "shareId", share.get("id"))) {
			db.delete("shareComments", comment.get("id"));
		}
		db.delete("shares", share.get("id"));
		return Backend.answer("Shared message deleted", 200);
	}

	/**
	 * Changes the text and the visibility of one of the user's shared messages; a CUSTOM one keeps
	 * the chosen friends and groups. Message "0" when done.
	 */
	public Object updateShareMessageDetails(Map<String, String> q) {
		Map<String, String> share = Backend.db.find("shares", "id", q.get("shareMessageId"));
		if (share == null) {
			return Backend.answer("This message no longer exists", 500);
		}
		if (!share.get("userId").equals(q.get("userId"))) {
			return Backend.answer("Only your own messages can be edited", 500);
		}
		share.put("message", text(q.get("shareMessage")));
		share.put("visibility", q.get("visibility"));
		boolean custom = "CUSTOM".equalsIgnoreCase(q.get("visibility"));
		share.put("customIds", custom ? text(q.get("userOrGroupIds")) : "");
		share.put("customCategories", custom ? text(q.get("categories")) : "");
		return Backend.answer("0", 200);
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
			rows.add(new String[] { Backend.value(user, "profileImage"), comment.get("name"), comment.get("comment"),
					Backend.date(comment.get("created")), comment.get("userId"), comment.get("id") });
		}
		return Backend.list("shareMessageDataOfMyShareMessagesBean", Backend.page(rows, q));
	}

	/**
	 * Stores a comment on a shared message and answers its id as the MyShareMessagesBean's
	 * shareCommentId.
	 */
	public Object createShareComment(Map<String, String> q) {
		Map<String, String> share = Backend.db.find("shares", "id", q.get("shareMsgId"));
		String text = text(q.get("comment")).trim();
		if (share == null) {
			return Backend.answer("This message is no longer available", 500);
		}
		if (text.length() == 0) {
			return Backend.answer("Type a comment", 500);
		}
		Map<String, String> comment = new LinkedHashMap<String, String>();
		comment.put("shareId", share.get("id"));
		comment.put("userId", q.get("userId"));
		comment.put("name", (text(q.get("firstName")) + " " + text(q.get("lastName"))).trim());
		comment.put("comment", text);
		comment.put("created", String.valueOf(System.currentTimeMillis()));
		Backend.db.insert("shareComments", comment);
		Map<String, Object> answer = Backend.answer("0", 200);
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
			return Backend.answer("This comment is already deleted", 500);
		}
		Map<String, String> share = db.find("shares", "id", comment.get("shareId"));
		String userId = q.get("userId");
		if (!userId.equals(comment.get("userId")) && (share == null || !userId.equals(share.get("userId")))) {
			return Backend.answer("You can delete only your own comments", 500);
		}
		db.delete("shareComments", comment.get("id"));
		return Backend.answer("Comment deleted", 200);
	}

	// ---- shared with ShareRest ----

	/** The user's shared messages as list rows, newest first. */
	static List<String[]> myShares(String userId) {
		List<Map<String, String>> shares = new ArrayList<Map<String, String>>(Backend.db.rows("shares", "userId", userId));
		Collections.reverse(shares);
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> share : shares) {
			int comments = Backend.db.rows("shareComments", "shareId", share.get("id")).size();
			rows.add(new String[] { html(share), share.get("id"), Backend.date(share.get("created")), share.get("visibility"),
					comments + (comments == 1 ? " Comment" : " Comments") });
		}
		return rows;
	}

	/**
	 * The message as shown: its text, then the shared item. A photo's link ("[replacePic]/picture
	 * [rel=lightbox]") becomes the picture; a topic's link gets the topic page and the user.
	 */
	static String html(Map<String, String> share) {
		String message = Backend.value(share, "message");
		String url = Backend.value(share, "shareUrl");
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

	/** A parameter the app may leave out, as text. */
	static String text(String parameter) {
		return parameter == null ? "" : parameter;
	}
}
