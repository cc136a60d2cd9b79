package stubs.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /MessagesRest: the user's inbox (one row per conversation, latest first) and the creation of a
 * group. The tables are described in {@link MessageReplyRest}.
 */
public class MessagesRest {

	/** The inbox, ten conversations to a page; the first page starts with the version row. */
	public Object displayUserMessages(Map<String, String> q) {
		return Backend.list("messagesDataOfMessagesBean", Backend.pageWithVersionRow(inbox(q.get("userId")), q));
	}

	/**
	 * The first page of the inbox on a tablet: the version row, three people for the right side,
	 * each once (friends first, then other members, the user last), then the conversations.
	 */
	public Object getRightSideRandomFriends(Map<String, String> q) {
		Db db = Backend.db;
		String userId = q.get("userid");
		List<String> people = Backend.friendIds(userId);
		Collections.shuffle(people);
		for (Map<String, String> user : db.table("users")) {
			if (!people.contains(user.get("id")) && !user.get("id").equals(userId)) {
				people.add(user.get("id"));
			}
		}
		people.add(userId);
		List<String[]> page = new ArrayList<String[]>();
		page.add(Backend.versionRow());
		for (int i = 0; i < 3 && i < people.size(); i++) {
			Map<String, String> user = db.find("users", "id", people.get(i));
			page.add(new String[] { Backend.value(user, "profileImage"), Backend.value(user, "id"),
					Backend.value(user, "email"), Backend.fullName(user) });
		}
		Map<String, String> first = new LinkedHashMap<String, String>(q);
		first.put("limit", "0");
		page.addAll(Backend.page(inbox(userId), first));
		return Backend.list("messagesDataOfMessagesBean", page);
	}

	/** Creates a group of the user (its admin) and the friends, with its conversation. */
	public Object createContactList(Map<String, String> q) {
		Db db = Backend.db;
		String name = q.get("groupName") == null ? "" : q.get("groupName").trim();
		List<String> friends = MessageReplyRest.ids(q.get("friendIds"));
		if (name.length() == 0) {
			return Backend.answer("Enter the group name", 500);
		}
		if (friends.isEmpty()) {
			return Backend.answer("Select atleast one member", 500);
		}
		List<String> members = new ArrayList<String>();
		members.add(q.get("userId"));
		for (String friend : friends) {
			if (!members.contains(friend) && db.find("users", "id", friend) != null) {
				members.add(friend);
			}
		}
		Map<String, String> group = new LinkedHashMap<String, String>();
		group.put("name", name);
		group.put("adminId", q.get("userId"));
		group.put("memberIds", MessageReplyRest.join(members));
		group.put("pic", "");
		group.put("created", String.valueOf(System.currentTimeMillis()));
		db.insert("groups", group);
		group.put("msgId", MessageReplyRest.newThread("Y", q.get("userId"), group.get("id")).get("id"));
		for (String member : members) {
			Pushes.addedToGroup(group, member);
		}
		return Backend.answer("0", 200);
	}

	/**
	 * One row per conversation the user sees: the other user's (or group's) picture, from, to (or
	 * the group), first and last name (the group's name and "a.lastname"), date, latest message,
	 * unread count, whether the latest message was received, the conversation's id, and the
	 * pictures for the right side and the list.
	 */
	private static List<String[]> inbox(String userId) {
		Db db = Backend.db;
		List<Map<String, String>> threads = new ArrayList<Map<String, String>>();
		for (Map<String, String> thread : db.table("messageThreads")) {
			if (MessageReplyRest.canSee(thread, userId)) {
				threads.add(thread);
			}
		}
		Collections.sort(threads, new Comparator<Map<String, String>>() {
			public int compare(Map<String, String> a, Map<String, String> b) {
				return Long.valueOf(b.get("updated")).compareTo(Long.valueOf(a.get("updated")));
			}
		});
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> thread : threads) {
			List<Map<String, String>> replies = db.rows("messageReplies", "msgId", thread.get("id"));
			Map<String, String> last = replies.isEmpty() ? null : replies.get(replies.size() - 1);
			String text = last == null ? "" : last.get("text").length() != 0 ? last.get("text") : last.get("caption");
			String received = last != null && !last.get("fromUserId").equals(userId) ? "Y" : "N";
			String count = String.valueOf(MessageReplyRest.unread(userId, thread));
			if ("Y".equals(thread.get("isGroup"))) {
				Map<String, String> group = db.find("groups", "id", thread.get("toUserId"));
				String pic = Backend.value(group, "pic");
				rows.add(new String[] { pic, thread.get("fromUserId"), thread.get("toUserId"),
						Backend.value(group, "name"), "a.lastname", MessageReplyRest.date(thread.get("updated")), text,
						count, received, thread.get("id"), "", pic, pic });
			} else {
				String otherId = thread.get("fromUserId").equals(userId) ? thread.get("toUserId") : thread.get("fromUserId");
				Map<String, String> other = db.find("users", "id", otherId);
				String pic = Backend.value(other, "profileImage");
				rows.add(new String[] { pic, thread.get("fromUserId"), thread.get("toUserId"),
						Backend.value(other, "firstname"), Backend.value(other, "lastname"),
						MessageReplyRest.date(thread.get("updated")), text, count, received, thread.get("id"), "", pic, pic });
			}
		}
		return rows;
	}
}
