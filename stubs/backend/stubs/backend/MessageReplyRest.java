package stubs.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * /MessageReplyRest: the conversations (threads of one-to-one or group messages), their replies,
 * and the groups (contact lists) with their members. The tables of the messages area:
 * <ul>
 * <li>messageThreads: a conversation; isGroup ("Y"/"N"), fromUserId (who started it), toUserId
 * (the other user, or the group's id), created, updated (time of its latest reply, ordering the
 * inbox).</li>
 * <li>messageReplies: a message of a conversation; msgId, fromUserId, toUserId, text (HTML),
 * photoUrl, photoBigUrl, caption (the three set for a photo), created.</li>
 * <li>messageReads: userId, msgId, replyId: the latest reply of a conversation the user has seen.</li>
 * </ul>
 * A group is a row of the table groups, which the friend lists of the core read too: name, adminId,
 * memberIds (comma-separated, the admin among them), pic, msgId (its conversation), created. Users
 * are the rows of the shared table users (firstname, lastname, profileImage, appUserId).
 */
public class MessageReplyRest {

	/**
	 * The first page of a conversation starts with its header rows: the app version, the user's
	 * unread messages left and the conversations holding them (this one is read now), then the
	 * other user's device (one-to-one) or the group's admin (group). The message rows follow,
	 * newest first, ten to a page.
	 */
	public Object getReplies(Map<String, String> q) {
		Db db = Backend.db;
		String userId = q.get("userId");
		Map<String, String> thread = findThread(q.get("msgId"), userId, q.get("toUserId"), q.get("isGroup"));
		List<Map<String, String>> replies = new ArrayList<Map<String, String>>();
		if (thread != null && canSee(thread, userId)) {
			replies = db.rows("messageReplies", "msgId", thread.get("id"));
			markRead(userId, thread.get("id"));
		}
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = replies.size() - 1; i >= 0; i--) {
			rows.add(replyRow(replies.get(i), thread));
		}
		List<String[]> page = Backend.page(rows, q);
		if (Backend.isFirstPage(q)) {
			List<String[]> header = new ArrayList<String[]>();
			header.add(Backend.versionRow());
			int[] unread = unreadOf(userId);
			header.add(new String[] { String.valueOf(unread[0]), "unreadCount" });
			header.add(new String[] { String.valueOf(unread[1]), "conversation" });
			if ("Y".equalsIgnoreCase(q.get("isGroup"))) {
				Map<String, String> group = thread == null ? null : db.find("groups", "id", thread.get("toUserId"));
				header.add(new String[] { "groupAdmin", Backend.value(group, "name"), Backend.value(group, "pic"),
						Backend.value(group, "adminId") });
			} else {
				header.add(new String[] { deviceOf(q.get("toUserId")), "deviceId" });
			}
			header.addAll(page);
			page = header;
		}
		return Backend.list("messageReplyDataOfMessageReplyBean", page);
	}

	/**
	 * Stores a text reply in the conversation (a new one-to-one conversation when none exists yet)
	 * and answers the conversation's id and the reply's id.
	 */
	public Object sendMessageReply(Map<String, String> q) {
		String text = q.get("textReply") == null ? "" : q.get("textReply").trim();
		if (text.length() == 0) {
			return Backend.answer("Type a message to send", 500);
		}
		Map<String, String> reply = addReply(q.get("userId"), q.get("toUserId"), q.get("msgId"), q.get("isGroup"), text,
				"", "", "");
		if (reply == null) {
			return Backend.answer("You are not a member of this group", 500);
		}
		Map<String, Object> answer = Backend.answer("Message sent", 200);
		Map<String, Object> replyBean = new LinkedHashMap<String, Object>();
		replyBean.put("msgIdOfMessageReplyBean", reply.get("msgId"));
		replyBean.put("replyIdOfMessageReplyBean", reply.get("id"));
		answer.put("messageReplyBeanOfDWRNotificationBean", replyBean);
		return answer;
	}

	/** Deletes one of the user's own messages. */
	public Object deleteMessageReply(Map<String, String> q) {
		Db db = Backend.db;
		Map<String, String> reply = db.find("messageReplies", "id", q.get("msgReplyId"));
		if (reply == null) {
			return Backend.answer("This message is already deleted", 500);
		}
		if (!reply.get("fromUserId").equals(q.get("userId"))) {
			return Backend.answer("Only your own messages can be deleted", 500);
		}
		db.delete("messageReplies", reply.get("id"));
		return Backend.answer("Message deleted", 200);
	}

	/** The members of a group, ten to a page, with no header rows. */
	public Object loadContactListCreated(Map<String, String> q) {
		Db db = Backend.db;
		List<String[]> rows = new ArrayList<String[]>();
		Map<String, String> group = db.find("groups", "id", q.get("contactId"));
		for (String memberId : members(group)) {
			Map<String, String> user = db.find("users", "id", memberId);
			rows.add(new String[] { Backend.value(user, "profileImage"), memberId, group.get("id") + "_" + memberId,
					Backend.fullName(user), date(group.get("created")), memberId.equals(group.get("adminId")) ? "Y" : "N" });
		}
		return Backend.list("messageReplyDataOfMessageReplyBean", Backend.page(rows, q));
	}

	/**
	 * Renames a group; its admin also sets its members: friendIds is the new list, and who of
	 * previousGroupMembers is not in it leaves the group.
	 */
	public Object updateContactList(Map<String, String> q) {
		Db db = Backend.db;
		Map<String, String> group = db.find("groups", "id", q.get("toUserId"));
		String userId = q.get("userId");
		if (!isMember(group, userId)) {
			return Backend.answer("You are not a member of this group", 500);
		}
		String name = q.get("groupName") == null ? "" : q.get("groupName").trim();
		if (name.length() == 0) {
			return Backend.answer("Enter the group name", 500);
		}
		group.put("name", name);
		if (userId.equals(group.get("adminId"))) {
			List<String> chosen = ids(q.get("friendIds"));
			List<String> members = members(group);
			for (String previous : ids(q.get("previousGroupMembers"))) {
				if (!chosen.contains(previous) && !previous.equals(userId)) {
					members.remove(previous);
				}
			}
			for (String memberId : chosen) {
				if (!members.contains(memberId) && db.find("users", "id", memberId) != null) {
					members.add(memberId);
					Pushes.addedToGroup(group, memberId);
				}
			}
			group.put("memberIds", join(members));
		}
		return Backend.answer("0", 200);
	}

	/** The user leaves the group (from its edit screen). */
	public Object leaveFromGroup(Map<String, String> q) {
		return leave(q.get("toUserId"), q.get("userId"), "success");
	}

	/** The user leaves the group (from its members screen). */
	public Object leaveGroup(Map<String, String> q) {
		return leave(q.get("groupId"), q.get("userId"), "0");
	}

	/**
	 * The group's new picture: its file is stored, and the answer is a list whose last entry is
	 * the picture's URL.
	 */
	public Object uploadGroupPicServletRest(Request request) {
		Request.Part file = request.part("userfile");
		Request.Part groupId = request.part("groupIdGroupPicEdit");
		Map<String, String> group = groupId == null ? null : Backend.db.find("groups", "id", groupId.text());
		if (file == null || group == null) {
			throw new IllegalArgumentException("a group picture needs the file and the group");
		}
		String url = Backend.storeFile(file.fileName == null ? "group.jpg" : file.fileName, file.content);
		group.put("pic", url);
		return Arrays.asList(group.get("id"), url);
	}

	/**
	 * Adds a message to a conversation and answers the stored reply (with its "msgId"), or null
	 * when the user may not write there. A conversation that msgId doesn't name is found by its
	 * users (one-to-one, created when new) or its group. A photo message gives photoUrl,
	 * photoBigUrl and caption; the photo upload of a conversation stores its message here.
	 */
	public static Map<String, String> addReply(String userId, String toUserId, String msgId, String isGroup,
			String text, String photoUrl, String photoBigUrl, String caption) {
		Db db = Backend.db;
		Map<String, String> thread = findThread(msgId, userId, toUserId, isGroup);
		if (thread == null && !"Y".equalsIgnoreCase(isGroup) && db.find("users", "id", toUserId) != null) {
			thread = newThread("N", userId, toUserId);
		}
		if (thread == null || !canSee(thread, userId)) {
			return null;
		}
		Map<String, String> reply = new LinkedHashMap<String, String>();
		reply.put("msgId", thread.get("id"));
		reply.put("fromUserId", userId);
		reply.put("toUserId", "Y".equals(thread.get("isGroup")) || !userId.equals(thread.get("toUserId"))
				? thread.get("toUserId") : thread.get("fromUserId"));
		reply.put("text", text);
		reply.put("photoUrl", photoUrl);
		reply.put("photoBigUrl", photoBigUrl);
		reply.put("caption", caption);
		reply.put("created", String.valueOf(System.currentTimeMillis()));
		db.insert("messageReplies", reply);
		thread.put("updated", reply.get("created"));
		markRead(userId, thread.get("id"));
		Pushes.message(reply, thread);
		return reply;
	}

	// ---- shared with MessagesRest ----

	static Map<String, String> newThread(String isGroup, String fromUserId, String toUserId) {
		Map<String, String> thread = new LinkedHashMap<String, String>();
		thread.put("isGroup", isGroup);
		thread.put("fromUserId", fromUserId);
		thread.put("toUserId", toUserId);
		thread.put("created", String.valueOf(System.currentTimeMillis()));
		thread.put("updated", thread.get("created"));
		return Backend.db.insert("messageThreads", thread);
	}

	static Map<String, String> findThread(String msgId, String userId, String toUserId, String isGroup) {
		Db db = Backend.db;
		Map<String, String> thread = db.find("messageThreads", "id", msgId);
		if (thread != null) {
			return thread;
		}
		for (Map<String, String> t : db.table("messageThreads")) {
			if ("Y".equalsIgnoreCase(isGroup)) {
				if ("Y".equals(t.get("isGroup")) && t.get("toUserId").equals(toUserId)) {
					return t;
				}
			} else if ("N".equals(t.get("isGroup")) && userId != null && toUserId != null
					&& ((t.get("fromUserId").equals(userId) && t.get("toUserId").equals(toUserId))
							|| (t.get("fromUserId").equals(toUserId) && t.get("toUserId").equals(userId)))) {
				return t;
			}
		}
		return null;
	}

	/** The id of the one-to-one conversation of the two users; "NA" when they have none. */
	static String conversationId(String userId, String otherUserId) {
		Map<String, String> thread = findThread(null, userId, otherUserId, "N");
		return thread == null ? "NA" : thread.get("id");
	}

	/** A one-to-one conversation is seen by its two users, a group's by its members. */
	static boolean canSee(Map<String, String> thread, String userId) {
		if ("Y".equals(thread.get("isGroup"))) {
			return isMember(Backend.db.find("groups", "id", thread.get("toUserId")), userId);
		}
		return thread.get("fromUserId").equals(userId) || thread.get("toUserId").equals(userId);
	}

	/** The group's members, its admin first when the list doesn't hold them. */
	static List<String> members(Map<String, String> group) {
		List<String> members = ids(group == null ? null : group.get("memberIds"));
		String admin = group == null ? "" : Backend.value(group, "adminId");
		if (admin.length() != 0 && !members.contains(admin)) {
			members.add(0, admin);
		}
		return members;
	}

	static boolean isMember(Map<String, String> group, String userId) {
		return members(group).contains(userId);
	}

	static String join(List<String> ids) {
		StringBuilder joined = new StringBuilder();
		for (String id : ids) {
			joined.append(joined.length() == 0 ? "" : ",").append(id);
		}
		return joined.toString();
	}

	/** The messages of the conversation the user hasn't seen. */
	static int unread(String userId, Map<String, String> thread) {
		int seen = 0;
		for (Map<String, String> read : Backend.db.rows("messageReads", "userId", userId)) {
			if (read.get("msgId").equals(thread.get("id"))) {
				seen = Integer.parseInt(read.get("replyId"));
			}
		}
		int count = 0;
		for (Map<String, String> reply : Backend.db.rows("messageReplies", "msgId", thread.get("id"))) {
			if (!reply.get("fromUserId").equals(userId) && Integer.parseInt(reply.get("id")) > seen) {
				count++;
			}
		}
		return count;
	}

	/** The user's unread messages in all conversations, and the conversations holding them. */
	static int[] unreadOf(String userId) {
		int[] counts = new int[2];
		for (Map<String, String> thread : Backend.db.table("messageThreads")) {
			if (canSee(thread, userId)) {
				int n = unread(userId, thread);
				counts[0] += n;
				counts[1] += n > 0 ? 1 : 0;
			}
		}
		return counts;
	}

	static void markRead(String userId, String msgId) {
		Db db = Backend.db;
		int last = 0;
		for (Map<String, String> reply : db.rows("messageReplies", "msgId", msgId)) {
			last = Math.max(last, Integer.parseInt(reply.get("id")));
		}
		for (Map<String, String> read : db.rows("messageReads", "userId", userId)) {
			if (read.get("msgId").equals(msgId)) {
				read.put("replyId", String.valueOf(last));
				return;
			}
		}
		Map<String, String> read = new LinkedHashMap<String, String>();
		read.put("userId", userId);
		read.put("msgId", msgId);
		read.put("replyId", String.valueOf(last));
		db.insert("messageReads", read);
	}

	static String date(String millis) {
		return new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US).format(new Date(Long.parseLong(millis)));
	}

	static List<String> ids(String commaSeparated) {
		List<String> ids = new ArrayList<String>();
		if (commaSeparated != null) {
			for (String id : commaSeparated.split(",")) {
				if (id.trim().length() != 0 && !ids.contains(id.trim())) {
					ids.add(id.trim());
				}
			}
		}
		return ids;
	}

	// ---- private ----

	/**
	 * A message row: sender's picture, id and name, date, from and to, whether the other user has
	 * seen it, the photo's URLs with the photo marker and caption, the HTML, the reply's id, and
	 * the markers of a plain message (no topic volts or comment count).
	 */
	private static String[] replyRow(Map<String, String> reply, Map<String, String> thread) {
		Map<String, String> sender = Backend.db.find("users", "id", reply.get("fromUserId"));
		boolean photo = reply.get("photoUrl").length() != 0;
		String seen = "N";
		if ("N".equals(thread.get("isGroup"))) {
			for (Map<String, String> read : Backend.db.rows("messageReads", "userId", reply.get("toUserId"))) {
				if (read.get("msgId").equals(thread.get("id"))
						&& Integer.parseInt(read.get("replyId")) >= Integer.parseInt(reply.get("id"))) {
					seen = "Y";
				}
			}
		}
		return new String[] { Backend.value(sender, "profileImage"), reply.get("fromUserId"), Backend.fullName(sender),
				date(reply.get("created")), reply.get("fromUserId"), reply.get("toUserId"), seen, reply.get("photoBigUrl"),
				reply.get("photoUrl"), photo ? "e.phototitle" : "", reply.get("caption"), "", reply.get("text"), "",
				reply.get("id"), "displayableVolts", "displayableTopicCommentCount" };
	}

	/** The device of the user's app, for the push of a new message; "NA" when unknown. */
	private static String deviceOf(String userId) {
		Map<String, String> user = Backend.db.find("users", "id", userId);
		Map<String, String> app = user == null ? null : Backend.db.find("appUsers", "id", user.get("appUserId"));
		String device = Backend.value(app, "registerid");
		return device.length() == 0 ? "NA" : device;
	}

	/** Removes the member; an admin who leaves hands the group to the member who joined first. */
	private static Object leave(String groupId, String userId, String success) {
		Db db = Backend.db;
		Map<String, String> group = db.find("groups", "id", groupId);
		if (!isMember(group, userId)) {
			return Backend.answer("You are not a member of this group", 500);
		}
		List<String> left = members(group);
		left.remove(userId);
		group.put("memberIds", join(left));
		if (userId.equals(group.get("adminId"))) {
			group.put("adminId", left.isEmpty() ? "" : left.get(0));
		}
		return Backend.answer(success, 200);
	}
}
