package stubs.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /MyNetworkRest: a member's network (the friends table, status "A" once a request was accepted),
 * the other users' networks and the right-side suggestions. Also holds the row helpers that the
 * other network services (MyRequestRest, UserPrivacyRest, WelcomeToAlchetronRest,
 * WelcomeRestNetwork) share.
 */
public class MyNetworkRest {

	/** The page of my friends: [profile picture, full name, email, friend id]. */
	public Object loadMyFriends(Map<String, String> q) {
		return bean(firstPage(friendRows(q.get("userid"), false), q));
	}

	/** The first page of my friends, after three right-side users (tablets). */
	public Object getRightSideRandomFriends(Map<String, String> q) {
		return bean(firstPage(friendRows(q.get("userid"), false), q, rightSideRows(q.get("userid"))));
	}

	/** The page of another member's friends: [profile picture, full name, email, friend id, date]. */
	public Object loadFriendsOtherUser(Map<String, String> q) {
		return bean(firstPage(friendRows(q.get("userid"), true), q));
	}

	/** The first page of another member's friends, after three right-side users (tablets). */
	public Object getOtherUserRightSideRandomFriends(Map<String, String> q) {
		return bean(firstPage(friendRows(q.get("userid"), true), q, rightSideRows(q.get("userid"))));
	}

	/** Removes the friend from my network (both directions of the link). */
	public Object deleteUsersNetwork(Map<String, String> q) {
		Map<String, String> link = link(q.get("userid"), q.get("friendid"));
		if (link == null || !"A".equals(link.get("status"))) {
			return answer("This user is not in your network", 500);
		}
		Backend.db.delete("friends", link.get("id"));
		return answer("User removed from your network", 200);
	}

	private static Map<String, Object> bean(List<String[]> rows) {
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("friendsOfMyNetworkBean", rows);
		return bean;
	}

	/** Friend rows of the member, the oldest link first; with the date the link was made or not. */
	static List<String[]> friendRows(String userId, boolean withDate) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> link : links(userId, "A")) {
			Map<String, String> friend = user(other(link, userId));
			if (friend == null) {
				continue;
			}
			rows.add(withDate ? new String[] { picture(friend), fullName(friend), value(friend, "email"), friend.get("id"),
					value(link, "created") }
					: new String[] { picture(friend), fullName(friend), value(friend, "email"), friend.get("id") });
		}
		return rows;
	}

	/**
	 * Three users for the right side: the member's friends first, then the other members with the
	 * most volts; when fewer than three exist they are repeated, since the app reads exactly three.
	 * Rows are [profile picture, full name, email, user id].
	 */
	static List<String[]> rightSideRows(String userId) {
		List<Map<String, String>> users = suggestions(userId);
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = 0; i < 3 && !users.isEmpty(); i++) {
			Map<String, String> user = users.get(i % users.size());
			rows.add(new String[] { picture(user), fullName(user), value(user, "email"), user.get("id") });
		}
		return rows;
	}

	/**
	 * The member's friends, then the other members (not blocked either way) by volts, most first;
	 * the member alone when there is nobody else.
	 */
	static List<Map<String, String>> suggestions(String userId) {
		List<Map<String, String>> users = new ArrayList<Map<String, String>>();
		for (Map<String, String> link : links(userId, "A")) {
			Map<String, String> friend = user(other(link, userId));
			if (friend != null) {
				users.add(friend);
			}
		}
		for (Map<String, String> member : byVolts()) {
			if (!users.contains(member) && !member.get("id").equals(userId)
					&& !UserPrivacyRest.blocked(userId, member.get("id"))) {
				users.add(member);
			}
		}
		if (users.isEmpty() && user(userId) != null) {
			users.add(user(userId));
		}
		return users;
	}

	/** All members, the most volts first. */
	static List<Map<String, String>> byVolts() {
		List<Map<String, String>> members;
		synchronized (Backend.db) {
			members = new ArrayList<Map<String, String>>(Backend.db.table("users"));
		}
		members.sort((a, b) -> Long.compare(number(b.get("volts")), number(a.get("volts"))));
		return members;
	}

	/** The page that "limit" asks for; the first page (limit 0) starts with the version row. */
	static List<String[]> firstPage(List<String[]> rows, Map<String, String> q) {
		return firstPage(rows, q, new ArrayList<String[]>());
	}

	/**
	 * The page that "limit" asks for; the first page (limit 0) starts with the version row and
	 * the extra header rows that the screen removes.
	 */
	static List<String[]> firstPage(List<String[]> rows, Map<String, String> q, List<String[]> headers) {
		List<String[]> page = Backend.page(rows, q);
		if (Integer.parseInt(q.get("limit").trim()) == 0) {
			List<String[]> first = new ArrayList<String[]>();
			first.add(Backend.versionRow());
			first.addAll(headers);
			first.addAll(page);
			return first;
		}
		return page;
	}

	/** The links of the member (either side) with the status, in the order they were made. */
	static List<Map<String, String>> links(String userId, String status) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		synchronized (Backend.db) {
			for (Map<String, String> link : Backend.db.table("friends")) {
				if (status.equals(link.get("status"))
						&& (userId.equals(link.get("userId")) || userId.equals(link.get("friendId")))) {
					found.add(link);
				}
			}
		}
		return found;
	}

	/** The link between the two members, in either direction, or null. */
	static Map<String, String> link(String userId, String otherId) {
		synchronized (Backend.db) {
			for (Map<String, String> link : Backend.db.table("friends")) {
				if ((userId.equals(link.get("userId")) && otherId.equals(link.get("friendId")))
						|| (otherId.equals(link.get("userId")) && userId.equals(link.get("friendId")))) {
					return link;
				}
			}
		}
		return null;
	}

	/** The member at the other end of the link. */
	static String other(Map<String, String> link, String userId) {
		return userId.equals(link.get("userId")) ? link.get("friendId") : link.get("userId");
	}

	static Map<String, String> user(String id) {
		return Backend.db.find("users", "id", id);
	}

	static String fullName(Map<String, String> user) {
		return value(user, "firstname") + " " + value(user, "lastname");
	}

	static String picture(Map<String, String> user) {
		return value(user, "profileImage");
	}

	static String value(Map<String, String> row, String column) {
		String value = row.get(column);
		return value == null ? "" : value;
	}

	static long number(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static String today() {
		return new SimpleDateFormat("dd MMM yyyy").format(new Date());
	}

	/** A DWRNotificationBean with its message and status. */
	static Map<String, Object> answer(String msg, int status) {
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("msgOfDWRNotificationBean", msg);
		bean.put("dwrActionStatusOfDWRNotificationBean", status);
		return bean;
	}
}
