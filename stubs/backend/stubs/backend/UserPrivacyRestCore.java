package stubs.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /UserPrivacyRest/getAllFriendsCustomPrivacy, the friend lists of CommonDataSearch: the user's
 * friends (table friends, status "A") and, for the operations that can share with groups, the
 * groups the user is in (table groups: name, adminId, memberIds, pic, msgId). When an item is
 * edited, the friends and groups already chosen for it come first, marked "d.datagrid" in place of
 * the picture: for a topic, photo or share message (tables topics, photos, shares) those named in
 * the item's columns customIds and customCategories (comma-separated, index-aligned); for a group,
 * its members, followed by the group itself, unmarked (the group screen drops that row too).
 */
public class UserPrivacyRestCore {

	private static final List<String> FRIENDS_ONLY = Arrays.asList("getFriendsOnly", "friendsWithEmail",
			"getGroupDetailsForEdit");

	public Object getAllFriendsCustomPrivacy(Map<String, String> q) {
		String userId = q.get("userId");
		String operation = q.get("operation");
		List<String[]> all = new ArrayList<String[]>();
		for (Map<String, String> link : Backend.db.table("friends")) {
			if (!"A".equals(link.get("status"))) {
				continue;
			}
			String friendId = userId.equals(link.get("userId")) ? link.get("friendId")
					: userId.equals(link.get("friendId")) ? link.get("userId") : null;
			Map<String, String> friend = friendId == null ? null : Backend.db.find("users", "id", friendId);
			if (friend != null) {
				all.add(new String[] { friendId, (friend.get("firstname") + " " + friend.get("lastname")).trim(),
						"friend", Backend.value(friend, "profileImage", "NA"), Backend.value(friend, "email", "NA"),
						MessageReplyRest.conversationId(userId, friendId) });
			}
		}
		if (!FRIENDS_ONLY.contains(operation)) {
			for (Map<String, String> group : Backend.db.table("groups")) {
				if (userId.equals(group.get("adminId")) || Backend.commaSeparated(group.get("memberIds")).contains(userId)) {
					all.add(new String[] { group.get("id"), Backend.value(group, "name", "NA"), "group",
							Backend.value(group, "pic", "NA"), "NA", Backend.value(group, "msgId", "NA") });
				}
			}
		}
		List<String> chosen = chosen(operation, q.get("dataId"));
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] entry : all) {
			if (chosen.contains(entry[0] + entry[2])) {
				String[] marked = entry.clone();
				marked[3] = "d.datagrid";
				rows.add(marked);
			}
		}
		Map<String, String> group = operation.equals("getGroupDetailsForEdit")
				? Backend.db.find("groups", "id", q.get("dataId")) : null;
		if (group != null) {
			rows.add(new String[] { group.get("id"), Backend.value(group, "name", "NA"), "group",
					Backend.value(group, "pic", "NA"), "NA", Backend.value(group, "msgId", "NA") });
		}
		rows.addAll(all);
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("userIdArrayListOfPrivacyFrontEndBean", column(rows, 0));
		bean.put("labelArrayListOfPrivacyFrontEndBean", column(rows, 1));
		bean.put("categoryArrayListOfPrivacyFrontEndBean", column(rows, 2));
		bean.put("userProfileImageArrayListOfPrivacyFrontEndBean", column(rows, 3));
		bean.put("emailIdArrayListOfPrivacyFrontEndBean", column(rows, 4));
		bean.put("msgIdArrayListOfPrivacyFrontEndBean", column(rows, 5));
		return bean;
	}

	/** The id and category (e.g. "7friend") of each friend or group already chosen for the item. */
	private static List<String> chosen(String operation, String dataId) {
		List<String> chosen = new ArrayList<String>();
		if (operation.equals("getGroupDetailsForEdit")) {
			Map<String, String> group = Backend.db.find("groups", "id", dataId);
			if (group != null) {
				for (String member : Backend.commaSeparated(group.get("memberIds"))) {
					chosen.add(member + "friend");
				}
			}
			return chosen;
		}
		String table = operation.equals("editTopic") ? "topics" : operation.equals("editUserPhoto") ? "photos"
				: operation.equals("editShareMsg") ? "shares" : null;
		Map<String, String> item = table == null ? null : Backend.db.find(table, "id", dataId);
		if (item != null) {
			List<String> ids = Backend.commaSeparated(item.get("customIds"));
			List<String> categories = Backend.commaSeparated(item.get("customCategories"));
			for (int i = 0; i < ids.size() && i < categories.size(); i++) {
				chosen.add(ids.get(i) + categories.get(i));
			}
		}
		return chosen;
	}

	private static List<String> column(List<String[]> rows, int index) {
		List<String> column = new ArrayList<String>();
		for (String[] row : rows) {
			column.add(row[index]);
		}
		return column;
	}
}
