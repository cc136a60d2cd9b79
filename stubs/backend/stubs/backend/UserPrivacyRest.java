package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /UserPrivacyRest: the members a member blocked (the blocks table: userId, blockedId, created)
 * and the member's email settings, kept on the users row: emailVisibility (World, Self, FRIENDS or
 * Custom, World at first), emailVisibilityIds and emailVisibilityCategories (the custom audience)
 * and emailMessages ("Y" or "N", "Y" at first).
 */
public class UserPrivacyRest {

	/**
	 * The page of members I blocked, the newest first: [profile picture, blocked user id, first
	 * name, last name, date]. The first page (limit 0) starts with the version row and my settings
	 * row [user id, first name, last name, email, email visibility, custom audience ids, email
	 * messages].
	 */
	public Object loadBlockPrivacy(Map<String, String> q) {
		return bean(Backend.pageWithVersionRow(blockedRows(q.get("userid")), q, settingsRow(q.get("userid"))));
	}

	/** The first page of loadBlockPrivacy, with three right-side users after the header rows (tablets). */
	public Object getRightSideRandomFriends(Map<String, String> q) {
		String userId = q.get("userid");
		List<String[]> headers = settingsRow(userId);
		for (Map<String, String> user : MyNetworkRest.suggestions(userId)) {
			headers.add(new String[] { Backend.picture(user), user.get("id"), Backend.value(user, "firstname"),
					Backend.value(user, "lastname"), Backend.value(user, "email") });
		}
		return bean(Backend.pageWithVersionRow(blockedRows(userId), q, headers));
	}

	/**
	 * Blocks the listed members (userOrGroupIds, index-aligned with categories: "friend" for a
	 * member, "group" for all members of a group of the groups table): each leaves my network, and
	 * requests between us are dropped. Message "0" once done.
	 */
	public Object createBlockUser(Map<String, String> q) {
		String userId = q.get("userid");
		List<String> listed = Backend.commaSeparated(q.get("userOrGroupIds"));
		List<String> categories = Backend.commaSeparated(q.get("categories"));
		List<String> members = new ArrayList<String>();
		for (int i = 0; i < listed.size(); i++) {
			Map<String, String> group = i < categories.size() && "group".equals(categories.get(i))
					? Backend.db.find("groups", "id", listed.get(i)) : null;
			if (group == null) {
				members.add(listed.get(i));
			} else {
				members.add(Backend.value(group, "adminId"));
				members.addAll(Backend.commaSeparated(group.get("memberIds")));
			}
		}
		int count = 0;
		for (String id : members) {
			if (id.equals(userId) || MyNetworkRest.user(id) == null) {
				continue;
			}
			if (find(userId, id) == null) {
				Map<String, String> block = new LinkedHashMap<String, String>();
				block.put("userId", userId);
				block.put("blockedId", id);
				block.put("created", Backend.today());
				Backend.db.insert("blocks", block);
			}
			Map<String, String> link = MyNetworkRest.link(userId, id);
			if (link != null) {
				Backend.db.delete("friends", link.get("id"));
			}
			count++;
		}
		return count == 0 ? Backend.answer("Select a user to block", 500) : Backend.answer("0", 200);
	}

	/** Unblocks the member. */
	public Object unblockBlockedUser(Map<String, String> q) {
		Map<String, String> block = find(q.get("userid"), q.get("blockedid"));
		if (block == null) {
			return Backend.answer("This user is not blocked", 500);
		}
		Backend.db.delete("blocks", block.get("id"));
		return Backend.answer("User unblocked", 200);
	}

	/**
	 * Sets who can see my email. Custom needs an audience (userOrGroupIds with their categories) and
	 * answers "0"; the others answer the message that the app shows.
	 */
	public Object updateShowemail(Map<String, String> q) {
		Map<String, String> user = MyNetworkRest.user(q.get("userid"));
		if (user == null) {
			return Backend.answer("No such user", 500);
		}
		String visibility = q.get("visibility");
		boolean custom = "Custom".equalsIgnoreCase(visibility);
		if (custom && Backend.commaSeparated(q.get("userOrGroupIds")).isEmpty()) {
			return Backend.answer("Select at least one user or group", 500);
		}
		user.put("emailVisibility", visibility);
		user.put("emailVisibilityIds", custom ? q.get("userOrGroupIds") : "");
		user.put("emailVisibilityCategories", custom ? q.get("categories") : "");
		return custom ? Backend.answer("0", 200)
				: Backend.answer("Your email is now visible to " + ("FRIENDS".equalsIgnoreCase(visibility) ? "your network"
						: visibility), 200);
	}

	/**
	 * The people who may see my email when it is Custom: first those chosen now (their picture
	 * column holds "d.datagrid"), then all my friends with their pictures. Categories: "friend" for a
	 * friend. Answered as a PrivacyFrontEndBean.
	 */
	public Object getFriendsForEmailCustomPrivacy(Map<String, String> q) {
		String userId = q.get("userId");
		List<String> ids = new ArrayList<String>();
		List<String> labels = new ArrayList<String>();
		List<String> categories = new ArrayList<String>();
		List<String> pictures = new ArrayList<String>();
		Map<String, String> user = MyNetworkRest.user(userId);
		if (user != null && "Custom".equalsIgnoreCase(user.get("emailVisibility"))) {
			List<String> chosenCategories = Backend.commaSeparated(user.get("emailVisibilityCategories"));
			List<String> chosen = Backend.commaSeparated(user.get("emailVisibilityIds"));
			for (int i = 0; i < chosen.size(); i++) {
				Map<String, String> member = MyNetworkRest.user(chosen.get(i));
				ids.add(chosen.get(i));
				labels.add(member == null ? "" : MyNetworkRest.fullName(member));
				categories.add(i < chosenCategories.size() ? chosenCategories.get(i) : "friend");
				pictures.add("d.datagrid");
			}
		}
		for (String[] friend : MyNetworkRest.friendRows(userId, false)) {
			ids.add(friend[3]);
			labels.add(friend[1]);
			categories.add("friend");
			pictures.add(friend[0]);
		}
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("userIdArrayListOfPrivacyFrontEndBean", ids);
		bean.put("labelArrayListOfPrivacyFrontEndBean", labels);
		bean.put("categoryArrayListOfPrivacyFrontEndBean", categories);
		bean.put("userProfileImageArrayListOfPrivacyFrontEndBean", pictures);
		return bean;
	}

	/** Turns the email messages on or off (operation "on" or "OFF", in any case). */
	public Object changeEmailSubscription(Map<String, String> q) {
		Map<String, String> user = MyNetworkRest.user(q.get("userId"));
		if (user == null) {
			return Backend.answer("No such user", 500);
		}
		boolean on = "on".equalsIgnoreCase(q.get("operation"));
		user.put("emailMessages", on ? "Y" : "N");
		return Backend.answer(on ? "Email messages are on" : "Email messages are off", 200);
	}

	/** Whether either member blocked the other. */
	static boolean blocked(String userId, String otherId) {
		return find(userId, otherId) != null || find(otherId, userId) != null;
	}

	private static Map<String, Object> bean(List<String[]> rows) {
		return Backend.list("blockedUserDataOfUserPrivacyBean", rows);
	}

	private static List<String[]> blockedRows(String userId) {
		List<String[]> rows = new ArrayList<String[]>();
		List<Map<String, String>> blocks = Backend.db.rows("blocks", "userId", userId);
		for (int i = blocks.size() - 1; i >= 0; i--) {
			Map<String, String> blockedUser = MyNetworkRest.user(blocks.get(i).get("blockedId"));
			if (blockedUser == null) {
				continue;
			}
			rows.add(new String[] { Backend.picture(blockedUser), blockedUser.get("id"),
					Backend.value(blockedUser, "firstname"), Backend.value(blockedUser, "lastname"),
					Backend.value(blocks.get(i), "created") });
		}
		return rows;
	}

	/** The second header row: my settings. */
	private static List<String[]> settingsRow(String userId) {
		Map<String, String> user = MyNetworkRest.user(userId);
		Map<String, String> row = user == null ? new LinkedHashMap<String, String>() : user;
		String visibility = row.get("emailVisibility") == null ? "World" : row.get("emailVisibility");
		String messages = row.get("emailMessages") == null ? "Y" : row.get("emailMessages");
		List<String[]> header = new ArrayList<String[]>();
		header.add(new String[] { Backend.value(row, "id"), Backend.value(row, "firstname"),
				Backend.value(row, "lastname"), Backend.value(row, "email"), visibility,
				Backend.value(row, "emailVisibilityIds"), messages });
		return header;
	}

	/** The block of the member by the user, or null. */
	private static Map<String, String> find(String userId, String blockedId) {
		for (Map<String, String> block : Backend.db.rows("blocks", "userId", userId)) {
			if (blockedId != null && blockedId.equals(block.get("blockedId"))) {
				return block;
			}
		}
		return null;
	}
}
