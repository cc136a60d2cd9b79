package stubs.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * /MyRequestRest: the friend requests a member received (friends rows to the member, status "P"),
 * accepting and cancelling them, and the count of those still unanswered.
 */
public class MyRequestRest {

	/**
	 * The page of my requests, the newest first: [sender's picture, sender id, first name, last
	 * name, sender's network size, sender's email]. The first page (limit 0) starts with the version
	 * row and the size of my network; limit 1 asks for the newest request alone, with no header.
	 */
	public Object getMyFriendRequests(Map<String, String> q) {
		List<String[]> rows = requestRows(q.get("userid"));
		if ("1".equals(q.get("limit").trim())) {
			return bean(new ArrayList<String[]>(rows.subList(0, Math.min(1, rows.size()))));
		}
		return bean(Backend.pageWithVersionRow(rows, q, networkSizeRow(q.get("userid"))));
	}

	/** The first page of my requests, with three right-side users after the header rows (tablets). */
	public Object getRightSideRandomFriends(Map<String, String> q) {
		String userId = q.get("userid");
		List<String[]> headers = networkSizeRow(userId);
		for (Map<String, String> user : MyNetworkRest.suggestions(userId)) {
			headers.add(new String[] { Backend.picture(user), user.get("id"), Backend.value(user, "firstname"),
					Backend.value(user, "lastname"), String.valueOf(MyNetworkRest.links(user.get("id"), "A").size()) });
		}
		return bean(Backend.pageWithVersionRow(requestRows(userId), q, headers));
	}

	/** Accepts the request that the friend sent me: we are in each other's network from now on. */
	public Object acceptAddUserToNetwork(Map<String, String> q) {
		Map<String, String> request = request(q.get("userid"), q.get("friendid"));
		if (request == null) {
			return Backend.answer("This request is no longer pending", 500);
		}
		request.put("status", "A");
		request.put("created", Backend.today());
		Pushes.requestAccepted(q.get("userid"), q.get("friendid"));
		return Backend.answer("Request accepted", 200);
	}

	/** Cancels (declines) the request that the friend sent me. */
	public Object cancelRequest(Map<String, String> q) {
		Map<String, String> request = request(q.get("userid"), q.get("friendid"));
		if (request == null) {
			return Backend.answer("This request is no longer pending", 500);
		}
		Backend.db.delete("friends", request.get("id"));
		return Backend.answer("Request cancelled", 200);
	}

	/** How many requests to the member are still unanswered (countOfRecords). */
	public Object getUnreadRequestsCount(Map<String, String> q) {
		Map<String, Object> bean = Backend.answer("0", 200);
		bean.put("countOfRecordsOfDWRNotificationBean", pending(q.get("userid")).size());
		return bean;
	}

	private static Map<String, Object> bean(List<String[]> rows) {
		return Backend.list("myRequestDataOfMyRequestBean", rows);
	}

	private static List<String[]> requestRows(String userId) {
		List<Map<String, String>> requests = pending(userId);
		Collections.reverse(requests);
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> request : requests) {
			Map<String, String> sender = MyNetworkRest.user(request.get("userId"));
			if (sender == null) {
				continue;
			}
			rows.add(new String[] { Backend.picture(sender), sender.get("id"), Backend.value(sender, "firstname"),
					Backend.value(sender, "lastname"), String.valueOf(MyNetworkRest.links(sender.get("id"), "A").size()),
					Backend.value(sender, "email") });
		}
		return rows;
	}

	/** The second header row: how many members are in my network. */
	private static List<String[]> networkSizeRow(String userId) {
		List<String[]> header = new ArrayList<String[]>();
		header.add(new String[] { String.valueOf(MyNetworkRest.links(userId, "A").size()) });
		return header;
	}

	/** The requests sent to the member and not answered yet, the oldest first. */
	private static List<Map<String, String>> pending(String userId) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> link : MyNetworkRest.links(userId, "P")) {
			if (userId.equals(link.get("friendId"))) {
				found.add(link);
			}
		}
		return found;
	}

	/** The pending request from the friend to the member, or null. */
	private static Map<String, String> request(String userId, String friendId) {
		for (Map<String, String> link : pending(userId)) {
			if (friendId != null && friendId.equals(link.get("userId"))) {
				return link;
			}
		}
		return null;
	}
}
