package stubs.backend;

import java.util.ArrayList;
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
		return bean(Backend.pageWithVersionRow(friendRows(q.get("userid"), false), q));
	}

	/** The first page of my friends, after three right-side users (tablets). */
	public Object getRightSideRandomFriends(Map<String, String> q) {
		return bean(Backend.pageWithVersionRow(friendRows(q.get("userid"), false), q, rightSideRows(q.get("userid"))));
	}

	/** The page of another member's friends: [profile picture, full name, email, friend id, date]. */
	public Object loadFriendsOtherUser(Map<String, String> q) {
		return bean(Backend.pageWithVersionRow(friendRows(q.get("userid"), true), q));
	}

	/** The first page of another member's friends, after three right-side users (tablets). */
	public Object getOtherUserRightSideRandomFriends(Map<String, String> q) {
		return bean(Backend.pageWithVersionRow(friendRows(q.get("userid"), true), q, rightSideRows(q.get("userid"))));
	}

	/** Removes the friend from my network (both directions of the link). */
	public Object deleteUsersNetwork(Map<String, String> q) {
		Map<String, String> link = link(q.get("userid"), q.get("friendid"));
		if (link == null || !"A".equals(link.get("status"))) {
			return Backend.answer("This user is not in your network", 500);
		}
		Backend.db.delete("friends", link.get("id"));
		return Backend.answer("User removed from your network", 200);
	}

	private static Map<String, Object> bean(List<String[]> rows) {
		return Backend.list("friendsOfMyNetworkBean", rows);
	}

	/** Friend rows of the member, the oldest link first; with the date the link was made or not. */
	static List<String[]> friendRows(String userId, boolean withDate) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> link : links(userId, "A")) {
			Map<String, String> friend = user(other(link, userId));
			if (friend == null) {
				continue;
			}
			rows.add(withDate ? new String[] { Backend.picture(friend), fullName(friend), Backend.value(friend, "email"),
					friend.get("id"), Backend.value(link, "created") }
					: new String[] { Backend.picture(friend), fullName(friend), Backend.value(friend, "email"),
							friend.get("id") });
		}
		return rows;
	}

	/**
	 * Three users for the right side: the member's friends first, then the other members with the
	 * most volts. Rows are [profile picture, full name, email, user id].
	 */
	static List<String[]> rightSideRows(String userId) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> user : suggestions(userId)) {
			rows.add(new String[] { Backend.picture(user), fullName(user), Backend.value(user, "email"), user.get("id") });
		}
		return rows;
	}

	/**
	 * Three people for a right-side list, each once: the member's friends, then the other members
	 * (not blocked either way) by volts, most first; the member alone when there is nobody else.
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
		return users.subList(0, Math.min(3, users.size()));
	}

	/** All members, the most volts first. */
	static List<Map<String, String>> byVolts() {
		List<Map<String, String>> members;
		synchronized (Backend.db) {
			members = new ArrayList<Map<String, String>>(Backend.db.table("users"));
		}
		members.sort((a, b) -> Long.compare(Backend.number(b.get("volts")), Backend.number(a.get("volts"))));
		return members;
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

	/** First and last name as the network lists show them (not trimmed, unlike Backend.fullName). */
	static String fullName(Map<String, String> user) {
		return Backend.value(user, "firstname") + " " + Backend.value(user, "lastname");
	}
}
