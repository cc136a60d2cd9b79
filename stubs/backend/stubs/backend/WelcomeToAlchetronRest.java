package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /WelcomeToAlchetronRest: members to invite into one's network (the most volts first), sending a
 * friend request (a friends row with status "P") and its email to the friend (kept in the mails
 * table).
 */
public class WelcomeToAlchetronRest {

	/**
	 * The page of members I may add: neither me, nor linked to me (friend or request), nor blocked
	 * either way; [profile picture, full name, email, user id], the most volts first.
	 */
	public Object showHighVoltUsers(Map<String, String> q) {
		return bean(Backend.pageWithVersionRow(inviteRows(q.get("userid")), q));
	}

	/**
	 * The first page of showHighVoltUsers, after three right-side topics: [name, topic id, volts,
	 * owner id, comment count, description, created, "A"]. With fewer than three topics the row is
	 * filled with a row marked "N", which the app leaves out.
	 */
	public Object getRightSideRandomTopics(Map<String, String> q) {
		List<Map<String, String>> topics;
		synchronized (Backend.db) {
			topics = new ArrayList<Map<String, String>>(Backend.db.table("topics"));
		}
		topics.sort((a, b) -> Long.compare(Backend.number(b.get("volts")), Backend.number(a.get("volts"))));
		List<String[]> rightSide = new ArrayList<String[]>();
		for (int i = 0; i < 3; i++) {
			if (i < topics.size()) {
				Map<String, String> topic = topics.get(i);
				rightSide.add(new String[] { Backend.value(topic, "name"), topic.get("id"),
						String.valueOf(Backend.number(topic.get("volts"))), Backend.value(topic, "userId"),
						String.valueOf(Backend.number(topic.get("commentCount"))), Backend.value(topic, "description"),
						Backend.value(topic, "created"), "A" });
			} else {
				rightSide.add(new String[] { "", "", "0", "", "0", "", "", "N" });
			}
		}
		return bean(Backend.pageWithVersionRow(inviteRows(q.get("userid")), q, rightSide));
	}

	/** Sends the friend a request to join my network. */
	public Object addUsersToNetwork(Map<String, String> q) {
		String userId = q.get("userid");
		String friendId = q.get("friendid");
		if (userId == null || userId.equals(friendId)) {
			return Backend.answer("You cannot add your self to your network", 500);
		}
		if (MyNetworkRest.user(friendId) == null) {
			return Backend.answer("No such user", 500);
		}
		if (UserPrivacyRest.blocked(userId, friendId)) {
			return Backend.answer("You cannot add this user to your network", 500);
		}
		Map<String, String> link = MyNetworkRest.link(userId, friendId);
		if (link != null) {
			if ("A".equals(link.get("status"))) {
				return Backend.answer("This user is already in your network", 500);
			}
			return Backend.answer(userId.equals(link.get("userId")) ? "Request already sent to user"
					: "This user has already sent you a request", 500);
		}
		Map<String, String> request = new LinkedHashMap<String, String>();
		request.put("userId", userId);
		request.put("friendId", friendId);
		request.put("status", "P");
		request.put("created", Backend.today());
		Backend.db.insert("friends", request);
		Pushes.friendRequest(userId, friendId);
		return Backend.answer("Request sent to user", 200);
	}

	/** Mails the friend that the member (first and last name, picture) wants to add them. */
	public Object sendEmailNotification(Map<String, String> q) {
		String name = q.get("firstname") + " " + q.get("lastname");
		Map<String, String> mail = new LinkedHashMap<String, String>();
		mail.put("to", q.get("friendsemail"));
		mail.put("subject", name + " wants to add you to the network");
		mail.put("text", name + " has sent you a request to join the network on Alchetron. Picture: "
				+ q.get("userdatagridpic"));
		Backend.db.insert("mails", mail);
		return Backend.answer("0", 200);
	}

	private static Map<String, Object> bean(List<String[]> rows) {
		return Backend.list("inviteFriendsOfWelcomeToAlchetronBean", rows);
	}

	private static List<String[]> inviteRows(String userId) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> member : MyNetworkRest.byVolts()) {
			String id = member.get("id");
			if (id.equals(userId) || MyNetworkRest.link(userId, id) != null || UserPrivacyRest.blocked(userId, id)) {
				continue;
			}
			rows.add(new String[] { Backend.picture(member), MyNetworkRest.fullName(member),
					Backend.value(member, "email"), id });
		}
		return rows;
	}
}
