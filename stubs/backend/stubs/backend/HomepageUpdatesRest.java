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
		if (Integer.parseInt(q.get("limit").trim()) == 0) {
			page.addAll(header(userId, q.get("alchetronAppUserId")));
		}
		page.addAll(Backend.page(updates(userId), q));
		return HomeRows.list("homePageUpdatesOfHomepageQueryTemplateBean", page);
	}

	/**
	 * The first page for a tablet: the four header rows, three people for the right-side list
	 * (picture in column 0, id in 7, name in 16), then the feed's first page.
	 */
	public Object getRightSideRandomFriends(Map<String, String> q) {
		String userId = q.get("userid");
		List<String[]> page = new ArrayList<String[]>(header(userId, q.get("alchetronAppUserId")));
		for (Map<String, String> user : HomeRows.rightSidePeople(userId)) {
			String[] row = new String[18];
			Arrays.fill(row, "");
			row[0] = HomeRows.picture(user);
			row[7] = user.get("id");
			row[8] = HomeRows.displayable(HomeRows.value(user, "volts", "0"));
			row[9] = HomeRows.value(user, "volts", "0");
			row[16] = HomeRows.fullName(user);
			page.add(row);
		}
		page.addAll(Backend.page(updates(userId), q));
		return HomeRows.list("homePageUpdatesOfHomepageQueryTemplateBean", page);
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
		String number = HomeRows.value(user, "mobileNumber", "");
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(new String[] { version[0], version[1], HomeRows.friendIds(userId).isEmpty() ? "noUsers" : "Y" });
		rows.add(new String[] { HomeRows.value(user, "isMobileVerified", number.isEmpty() ? "N" : "Y"),
				number.isEmpty() ? "0" : number });
		rows.add(new String[] { device == null ? "0" : device.get("id"), HomeRows.value(device, "mobileNumber", "0") });
		rows.add(new String[] { version[0] });
		return rows;
	}

	/**
	 * The feed's rows, newest first, 18 columns each: the owner's picture, the title, the big
	 * picture, the medium picture, the message (HTML), the date, the item's id, the owner's id, the
	 * displayable volts, the volts, the module (T topic, PH photo), the creator's id, the file id,
	 * the visibility, the comment count, the update text, the owner's name and the big picture.
	 */
	static List<String[]> updates(String userId) {
		List<String> people = HomeRows.friendIds(userId);
		people.add(userId);
		List<String[]> rows = new ArrayList<String[]>();
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		for (Map<String, String> topic : Backend.db.table("topics")) {
			if (visible(topic, "visibility", userId, people)) {
				items.add(topic);
			}
		}
		for (Map<String, String> photo : Backend.db.table("photos")) {
			if (visible(photo, "privacy", userId, people)) {
				items.add(photo);
			}
		}
		java.util.Collections.sort(items, new java.util.Comparator<Map<String, String>>() {
			@Override
			public int compare(Map<String, String> a, Map<String, String> b) {
				return Long.compare(time(b), time(a));
			}
		});
		for (Map<String, String> item : items) {
			Map<String, String> owner = Backend.db.find("users", "id", item.get("userId"));
			String volts = HomeRows.value(item, "volts", "0");
			boolean photo = item.containsKey("url");
			String title = photo ? HomeRows.value(item, "caption", "") : HomeRows.value(item, "name", "");
			String url = HomeRows.value(item, "url", "");
			String visibility = HomeRows.value(item, photo ? "privacy" : "visibility", "WORLD");
			rows.add(new String[] { HomeRows.picture(owner), title.isEmpty() ? (photo ? "Photo" : "Topic") : title, url,
					url, photo ? HomeRows.value(item, "caption", "") : HomeRows.value(item, "description", ""),
					HomeRows.date(item.get("created")), item.get("id"), item.get("userId"), HomeRows.displayable(volts),
					volts, photo ? "PH" : "T", item.get("userId"), photo ? item.get("id") : "", visibility,
					HomeRows.value(item, "commentCount", "0"), photo ? "added a photo" : "created a topic",
					HomeRows.fullName(owner), url });
		}
		return rows;
	}

	private static boolean visible(Map<String, String> item, String privacyColumn, String userId, List<String> people) {
		if (!people.contains(item.get("userId"))) {
			return false;
		}
		return userId.equals(item.get("userId")) || !"SELF".equalsIgnoreCase(item.get(privacyColumn));
	}

	private static long time(Map<String, String> item) {
		try {
			return Long.parseLong(item.get("created"));
		} catch (Exception e) {
			return 0;
		}
	}
}
