package stubs.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * /MessagesRest calls of the notifications screen: the user's notifications (table
 * notifications: userId, fromUserId, type, text, itemId, seen, created), marking them seen, and
 * the last activity of the user (column lastActivity of users).
 */
public class MessagesRestHome {

	/**
	 * The user's notifications, newest first. limit=1 answers the newest one only (what a push
	 * brings in); otherwise limit is the offset of a page of ten, and the first page starts with
	 * the version row and, for a tablet (isTablet=Y), three people for the right-side list ([name,
	 * id, picture, ...]).
	 */
	public Object showAllNotifications(Map<String, String> q) {
		String userId = q.get("userId");
		List<String[]> all = new ArrayList<String[]>();
		for (Map<String, String> notification : Backend.newestFirst(Backend.db.rows("notifications", "userId", userId))) {
			all.add(row(notification));
		}
		int limit = Integer.parseInt(q.get("limit").trim());
		List<String[]> rows = new ArrayList<String[]>();
		if (limit == 1) {
			rows.addAll(all.subList(0, Math.min(1, all.size())));
		} else {
			if (limit == 0) {
				rows.add(Backend.versionRow());
				if ("Y".equals(q.get("isTablet"))) {
					for (Map<String, String> user : Backend.rightSidePeople(userId)) {
						String[] person = new String[13];
						Arrays.fill(person, "");
						person[0] = Backend.fullName(user);
						person[1] = user.get("id");
						person[2] = Backend.picture(user);
						person[4] = Backend.displayable(Backend.value(user, "volts", "0"));
						person[8] = "users";
						rows.add(person);
					}
				}
			}
			rows.addAll(Backend.page(all, q));
		}
		return Backend.list("homeNotificationDataOfHomeNotificationBean", rows);
	}

	/** Marks all the user's notifications seen. */
	public Object updateIsSeenOfNotifications(Map<String, String> q) {
		for (Map<String, String> notification : Backend.db.rows("notifications", "userId", q.get("userId"))) {
			notification.put("seen", "Y");
		}
		return Backend.answer("0", 200);
	}

	/** The user opened what a notification points at: it is seen, and the user was active now. */
	public Object updateLastActivity(Map<String, String> q) {
		Map<String, String> user = Backend.db.find("users", "id", q.get("userId"));
		if (user == null) {
			return Backend.answer("No such user", 500);
		}
		user.put("lastActivity", String.valueOf(System.currentTimeMillis()));
		for (Map<String, String> notification : Backend.db.rows("notifications", "userId", q.get("userId"))) {
			if (q.get("ratedDataId").equals(notification.get("itemId"))) {
				notification.put("seen", "Y");
			}
		}
		return Backend.answer("0", 200);
	}

	/**
	 * A notification as the screen reads it: [from user's id, picture, name, text without the name,
	 * type (R, T, PH, SM, G, AM, U...), date, date, the item's id, the highlighted word, the item's
	 * picture, the item's name, the item's volts (a photo's big picture), the item's file id (a
	 * group's conversation)]. A topic, photo or group item is looked up for its name and picture.
	 */
	private static String[] row(Map<String, String> notification) {
		Map<String, String> from = Backend.db.find("users", "id", notification.get("fromUserId"));
		String name = Backend.fullName(from);
		String text = Backend.value(notification, "text");
		if (!name.isEmpty() && text.startsWith(name)) {
			text = text.substring(name.length()).trim();
		}
		String type = Backend.value(notification, "type");
		String itemId = Backend.value(notification, "itemId");
		String date = Backend.date(notification.get("created"));
		String dataId = itemId, image = "", dataName = "", dataVolts = "", fileId = "";
		if ("T".equalsIgnoreCase(type)) {
			Map<String, String> topic = Backend.db.find("topics", "id", itemId);
			Map<String, String> file = Backend.db.find("topicFiles", "id", itemId);
			if (topic == null && file != null) {
				topic = Backend.db.find("topics", "id", file.get("topicId"));
				fileId = itemId;
			}
			if (topic != null) {
				dataId = topic.get("id");
				dataName = Backend.value(topic, "name");
				dataVolts = Backend.displayable(Backend.value(topic, "volts", "0"));
			}
		} else if ("PH".equalsIgnoreCase(type)) {
			Map<String, String> photo = Backend.db.find("photos", "id", itemId);
			if (photo != null) {
				image = Backend.value(photo, "url");
				dataName = Backend.value(photo, "caption");
				dataVolts = image;
				fileId = itemId;
			}
		} else if ("G".equalsIgnoreCase(type)) {
			Map<String, String> group = Backend.db.find("groups", "id", itemId);
			image = Backend.value(group, "pic");
			dataName = Backend.value(group, "name");
			dataVolts = image;
			fileId = Backend.value(group, "msgId");
		}
		if (dataName.isEmpty()) {
			dataName = "T".equalsIgnoreCase(type) ? "Topic" : "";
		}
		return new String[] { Backend.value(notification, "fromUserId"), Backend.picture(from), name, text, type,
				date, date, dataId, "", image, dataName, dataVolts, fileId };
	}
}
