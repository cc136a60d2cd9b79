package stubs.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * /HomepageUpdatesRest: the home feed, what the user and the user's network (accepted friends)
 * did lately: topics created (table topics) and photos added (table photos), newest first.
 * Items kept private ("SELF") show only to their owner.
 */
public class HomepageUpdatesRest {

	/** One page of the feed; the first page starts with the four rows about the app and the user. */
	public Object getHomePageUpdates(Map<String, String> q) {
		String userId = q.get("userId");
		List<String[]> page = new ArrayList<String[]>();
		if (Backend.isFirstPage(q)) {
			page.addAll(header(userId, q.get("alchetronAppUserId")));
		}
		page.addAll(Backend.page(updates(userId), q));
		return Backend.list("homePageUpdatesOfHomepageQueryTemplateBean", page);
	}

	/**
	 * The first page for a tablet: the four header rows, three people for the right-side list
	 * (picture in column 0, id in 7, name in 16), then the feed's first page.
	 */
	public Object getRightSideRandomFriends(Map<String, String> q) {
		String userId = q.get("userid");
		List<String[]> page = new ArrayList<String[]>(header(userId, q.get("alchetronAppUserId")));
		for (Map<String, String> user : Backend.rightSidePeople(userId)) {
			String[] row = new String[18];
			Arrays.fill(row, "");
			row[0] = Backend.picture(user);
			row[7] = user.get("id");
			row[8] = Backend.displayable(Backend.value(user, "volts", "0"));
			row[9] = Backend.value(user, "volts", "0");
			row[16] = Backend.fullName(user);
			page.add(row);
		}
		page.addAll(Backend.page(updates(userId), q));
		return Backend.list("homePageUpdatesOfHomepageQueryTemplateBean", page);
	}

	/**
	 * [server version, force update, "noUsers" when the user has no network yet else "Y"],
	 * [mobile verified Y/N, the user's number or "0"], [the device's app-user id, the device's
	 * number], [server version].
	 */
	private static List<String[]> header(String userId, String appUserId) {
		Map<String, String> user = Backend.db.find("users", "id", userId);
		Map<String, String> device = Backend.db.find("appUsers", "id", appUserId);
		String[] version = Backend.versionRow();
		String number = Backend.value(user, "mobileNumber");
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(new String[] { version[0], version[1], Backend.friendIds(userId).isEmpty() ? "noUsers" : "Y" });
		rows.add(new String[] { Backend.value(user, "isMobileVerified", number.isEmpty() ? "N" : "Y"),
				number.isEmpty() ? "0" : number });
		rows.add(new String[] { device == null ? "0" : device.get("id"), Backend.value(device, "mobileNumber", "0") });
		rows.add(new String[] { version[0] });
		return rows;
	}

	/**
	 * The feed's rows, newest first, 18 columns each: the owner's picture, the title, the big
	 * picture, the medium picture, the message (HTML), the date, the item's id, the owner's id, the
	 * displayable volts, the volts, the module (T topic, PH photo, ST/SPH a shared topic or photo,
	 * SM/RSM a shared message), the creator's id, the file id, the visibility, the comment count,
	 * the update text, the owner's name and the big picture. The items are those of the user and
	 * the user's network (topics, album photos and shared messages) that the user may see.
	 */
	static List<String[]> updates(String userId) {
		List<String> people = Backend.friendIds(userId);
		people.add(userId);
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		for (String table : new String[] { "topics", "photos", "shares" }) {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>(Backend.db.table(table));
			java.util.Collections.reverse(rows);
			for (Map<String, String> item : rows) {
				Map<String, String> privacy = new java.util.HashMap<String, String>(item);
				if (table.equals("photos")) {
					privacy.put("visibility", Backend.value(item, "privacy", "WORLD"));
				}
				if (people.contains(item.get("userId")) && !item.containsKey("topicId")
						&& TopicsRest.canSee(privacy, userId)) {
					items.add(item);
				}
			}
		}
		java.util.Collections.sort(items, new java.util.Comparator<Map<String, String>>() {
			@Override
			public int compare(Map<String, String> a, Map<String, String> b) {
				return Long.compare(time(b), time(a));
			}
		});
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> item : items) {
			rows.add(item.containsKey("moduleName") ? share(item) : item.containsKey("url") ? photo(item, "PH", item, "added a photo")
					: topic(item, "T", item, "created a topic"));
		}
		return rows;
	}

	/** A row of a topic, or of a topic shared by a message (module ST). */
	private static String[] topic(Map<String, String> topic, String module, Map<String, String> by, String text) {
		String volts = Backend.value(topic, "volts", "0");
		return row(by, Backend.value(topic, "name", "Topic"), "", Backend.value(by, "message", Backend.value(topic, "description")),
				topic.get("id"), Backend.displayable(volts), volts, module, topic.get("userId"), "",
				Backend.value(by, "visibility", "WORLD"), Backend.value(topic, "commentCount", "0"), text);
	}

	/** A row of an album photo, or of a photo shared by a message (module SPH). */
	private static String[] photo(Map<String, String> photo, String module, Map<String, String> by, String text) {
		String volts = Backend.value(photo, "volts", "0");
		String caption = Backend.value(photo, "caption");
		return row(by, caption.isEmpty() ? "Photo" : caption, Backend.value(photo, "url"),
				Backend.value(by, "message", caption), photo.get("id"), Backend.displayable(volts), volts, module,
				photo.get("userId"), photo.get("id"), Backend.value(by, by == photo ? "privacy" : "visibility", "WORLD"),
				Backend.value(photo, "commentCount", "0"), text);
	}

	/**
	 * A shared message: a shared photo or topic shows as that item (SPH, ST) with the message; any
	 * other (SM, a reshared RSM) as the message with its link or picture.
	 */
	private static String[] share(Map<String, String> share) {
		String module = Backend.value(share, "moduleName", "SM");
		Map<String, String> photo = module.equals("PH") ? Backend.db.find("photos", "id", share.get("itemId")) : null;
		Map<String, String> topic = module.equals("T") ? Backend.db.find("topics", "id", share.get("itemId")) : null;
		if (photo != null) {
			return photo(photo, "SPH", share, "shared a photo");
		}
		if (topic != null) {
			return topic(topic, "ST", share, "shared");
		}
		String volts = Backend.value(share, "volts", "0");
		int comments = Backend.db.rows("shareComments", "shareId", share.get("id")).size();
		return row(share, "Message", "", MyShareMessagesRest.html(share), share.get("id"), Backend.displayable(volts), volts,
				module.equals("RSM") ? "RSM" : "SM", share.get("userId"), "", Backend.value(share, "visibility", "WORLD"),
				String.valueOf(comments), "shared a message");
	}

	private static String[] row(Map<String, String> item, String title, String url, String message, String id,
			String displayableVolts, String volts, String module, String creatorId, String fileId, String visibility,
			String comments, String text) {
		Map<String, String> owner = Backend.db.find("users", "id", item.get("userId"));
		return new String[] { Backend.picture(owner), title, url, url, message, Backend.date(item.get("created")), id,
				item.get("userId"), displayableVolts, volts, module, creatorId, fileId, visibility, comments, text,
				Backend.fullName(owner), url };
	}

	/** When the item was stored: milliseconds, or a day as "16 Dec 2026". */
	private static long time(Map<String, String> item) {
		try {
			return Long.parseLong(item.get("created"));
		} catch (Exception e) {
			try {
				return new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.US).parse(item.get("created")).getTime();
			} catch (Exception notADay) {
				return 0;
			}
		}
	}
}
