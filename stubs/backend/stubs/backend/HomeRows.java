package stubs.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * What the home area's services (home feed, notifications, ranks, FAQs and queries) share: the
 * people of a user's network, the people shown in the right-side lists of tablets, names, dates,
 * volts as the app shows them and DWRNotificationBean answers.
 */
final class HomeRows {

	private static final Random RANDOM = new Random();

	private HomeRows() {
	}

	static String value(Map<String, String> row, String column, String otherwise) {
		String value = row == null ? null : row.get(column);
		return value == null ? otherwise : value;
	}

	static String fullName(Map<String, String> user) {
		return (value(user, "firstname", "") + " " + value(user, "lastname", "")).trim();
	}

	static String picture(Map<String, String> user) {
		return value(user, "profileImage", "");
	}

	/** A stored time (milliseconds) as the app shows dates, e.g. "16 Dec 2026". */
	static String date(String millis) {
		long time;
		try {
			time = Long.parseLong(millis);
		} catch (Exception e) {
			return millis == null ? "" : millis;
		}
		return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(time));
	}

	/** Volts as the app shows them: 999, 1K, 1.5K, 2.3M. */
	static String displayable(String volts) {
		long number;
		try {
			number = Long.parseLong(volts);
		} catch (Exception e) {
			return "0";
		}
		String[] units = { "K", "M", "B" };
		double shown = number;
		int unit = -1;
		while (shown >= 1000 && unit < units.length - 1) {
			shown /= 1000;
			unit++;
		}
		if (unit < 0) {
			return String.valueOf(number);
		}
		String text = shown == Math.floor(shown) ? String.valueOf((long) shown) : String.format(Locale.US, "%.1f", shown);
		return text + units[unit];
	}

	/** The ids of the user's network: friendships accepted in either direction. */
	static List<String> friendIds(String userId) {
		List<String> ids = new ArrayList<String>();
		for (Map<String, String> link : Backend.db.table("friends")) {
			if (!"A".equals(link.get("status"))) {
				continue;
			}
			if (userId.equals(link.get("userId")) && !ids.contains(link.get("friendId"))) {
				ids.add(link.get("friendId"));
			} else if (userId.equals(link.get("friendId")) && !ids.contains(link.get("userId"))) {
				ids.add(link.get("userId"));
			}
		}
		return ids;
	}

	/**
	 * The three people of a right-side list: friends in random order, then other members; when the
	 * site has fewer people than that, the list starts over, so there are always three.
	 */
	static List<Map<String, String>> rightSidePeople(String userId) {
		List<Map<String, String>> friends = new ArrayList<Map<String, String>>();
		List<Map<String, String>> others = new ArrayList<Map<String, String>>();
		List<String> friendIds = friendIds(userId);
		Map<String, String> self = null;
		for (Map<String, String> user : new ArrayList<Map<String, String>>(Backend.db.table("users"))) {
			if (user.get("id").equals(userId)) {
				self = user;
			} else if (friendIds.contains(user.get("id"))) {
				friends.add(user);
			} else {
				others.add(user);
			}
		}
		Collections.shuffle(friends, RANDOM);
		Collections.shuffle(others, RANDOM);
		List<Map<String, String>> people = new ArrayList<Map<String, String>>(friends);
		people.addAll(others);
		if (people.isEmpty() && self != null) {
			people.add(self);
		}
		List<Map<String, String>> three = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 3 && !people.isEmpty(); i++) {
			three.add(people.get(i % people.size()));
		}
		return three;
	}

	/** A DWRNotificationBean with its message and status. */
	static Map<String, Object> answer(String msg, int status) {
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("msgOfDWRNotificationBean", msg);
		bean.put("dwrActionStatusOfDWRNotificationBean", status);
		return bean;
	}

	/** The list answer: the rows under the bean's key. */
	static Map<String, Object> list(String key, List<String[]> rows) {
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put(key, rows);
		return bean;
	}

	/** The rows, newest (highest id) first. */
	static List<Map<String, String>> newestFirst(List<Map<String, String>> rows) {
		List<Map<String, String>> sorted = new ArrayList<Map<String, String>>(rows);
		Collections.sort(sorted, new java.util.Comparator<Map<String, String>>() {
			@Override
			public int compare(Map<String, String> a, Map<String, String> b) {
				return Integer.parseInt(b.get("id")) - Integer.parseInt(a.get("id"));
			}
		});
		return sorted;
	}
}
