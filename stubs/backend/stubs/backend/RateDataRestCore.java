package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * /RateDataRest, the calls of CommonDataSearch: volts (likes) on topics, topic files, photos and
 * users. Each user volts each thing once (table ratings: userId, kind, itemId). A volt adds one to
 * the thing and to its owner's volts, and tells the owner (table notifications) unless the owner
 * volted it.
 */
public class RateDataRestCore {

	/** Volts a file of a topic (table topicFiles), or a photo when the file type is "10". */
	public Object rateData(Map<String, String> q) {
		boolean photo = "10".equals(q.get("filetypeid"));
		String table = photo ? "photos" : "topicFiles";
		Map<String, String> file = Backend.db.find(table, "id", q.get("fileid"));
		if (file == null) {
			return answer("This file is no longer available", null, null);
		}
		if (!firstVolt(q.get("userid"), table, file.get("id"))) {
			return answer("You have already rated this file", null, null);
		}
		int volts = addVolt(file);
		credit(q.get("userid"), file.get("userId"), photo ? "PH" : "T", photo ? "photo" : "file", file.get("id"));
		return answer("0", "topicsFilesBeanOfDWRNotificationBean",
				volts(volts, "voltsOfTopicsFilesBean", "displayableVoltsOfTopicsFilesBean"));
	}

	/** Volts one of the user's own topics. */
	public Object rateTopic(Map<String, String> q) {
		return rateTopic(q.get("userid"), q.get("topicid"));
	}

	/** Volts another user's topic, which tells that user. */
	public Object rateTopicOtherUser(Map<String, String> q) {
		return rateTopic(q.get("userid"), q.get("topicid"));
	}

	private Object rateTopic(String userId, String topicId) {
		Map<String, String> topic = Backend.db.find("topics", "id", topicId);
		if (topic == null) {
			return answer("This topic is no longer available", null, null);
		}
		if (!firstVolt(userId, "topics", topicId)) {
			return answer("You have already rated this topic", null, null);
		}
		int volts = addVolt(topic);
		credit(userId, topic.get("userId"), "T", "topic", topicId);
		return answer("0", "topicsBeanOfDWRNotificationBean",
				volts(volts, "voltsOfTopicBean", "displayableVoltsOfTopicsBean"));
	}

	/** The user volts another user. */
	public Object rateOtherUser(Map<String, String> q) {
		return rateUser(q.get("userid"), q.get("otherUserId"));
	}

	/** The user volts their own profile. */
	public Object rateUser(Map<String, String> q) {
		return rateUser(q.get("userid"), q.get("userid"));
	}

	private Object rateUser(String userId, String ratedUserId) {
		Map<String, String> user = Backend.db.find("users", "id", ratedUserId);
		if (user == null) {
			return answer("This user is no longer available", null, null);
		}
		if (!firstVolt(userId, "users", ratedUserId)) {
			return answer("You have already rated", null, null);
		}
		int volts = addVolt(user);
		notifyOwner(userId, ratedUserId, "U", "you", ratedUserId);
		Map<String, Object> rating = volts(volts, "voltsOfSiteUserRatingBean", "displayableVoltsOfSiteUserRatingBean");
		rating.put("userIdOfSiteUserRatingBean", ratedUserId);
		return answer("0", "siteUserRatingBeanOfDWRNotificationBean", rating);
	}

	/** Records the volt; false when the user volted the thing before. */
	private static boolean firstVolt(String userId, String kind, String itemId) {
		for (Map<String, String> rating : Backend.db.rows("ratings", "userId", userId)) {
			if (kind.equals(rating.get("kind")) && itemId.equals(rating.get("itemId"))) {
				return false;
			}
		}
		Map<String, String> rating = new LinkedHashMap<String, String>();
		rating.put("userId", userId);
		rating.put("kind", kind);
		rating.put("itemId", itemId);
		Backend.db.insert("ratings", rating);
		return true;
	}

	private static int addVolt(Map<String, String> row) {
		String old = row.get("volts");
		int volts = (old == null || old.isEmpty() ? 0 : Integer.parseInt(old)) + 1;
		row.put("volts", String.valueOf(volts));
		return volts;
	}

	/** A volt on a thing also counts for its owner, who is told of it. */
	private static void credit(String userId, String ownerId, String type, String what, String itemId) {
		Map<String, String> owner = Backend.db.find("users", "id", ownerId);
		if (owner != null) {
			addVolt(owner);
		}
		notifyOwner(userId, ownerId, type, "your " + what, itemId);
	}

	private static void notifyOwner(String userId, String ownerId, String type, String what, String itemId) {
		if (ownerId == null || ownerId.equals(userId)) {
			return;
		}
		Map<String, String> rater = Backend.db.find("users", "id", userId);
		String name = rater == null ? "Someone" : (rater.get("firstname") + " " + rater.get("lastname")).trim();
		Map<String, String> notification = new LinkedHashMap<String, String>();
		notification.put("userId", ownerId);
		notification.put("fromUserId", userId);
		notification.put("type", type);
		notification.put("text", name + " volted " + what);
		notification.put("itemId", itemId);
		notification.put("seen", "N");
		notification.put("created", String.valueOf(System.currentTimeMillis()));
		Backend.db.insert("notifications", notification);
	}

	private static Map<String, Object> volts(int volts, String voltsKey, String displayableKey) {
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put(voltsKey, volts);
		bean.put(displayableKey, displayable(volts));
		return bean;
	}

	/** Volts as the app shows them: 999, 1K, 1.5K, 2.3M. */
	static String displayable(int volts) {
		String[] units = { "K", "M", "B" };
		double value = volts;
		int unit = -1;
		while (value >= 1000 && unit < units.length - 1) {
			value /= 1000;
			unit++;
		}
		if (unit < 0) {
			return String.valueOf(volts);
		}
		return String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10).replace(".0", "") + units[unit];
	}

	private static Map<String, Object> answer(String msg, String key, Object bean) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("msgOfDWRNotificationBean", msg);
		answer.put("dwrActionStatusOfDWRNotificationBean", "0".equals(msg) ? 200 : 500);
		if (key != null) {
			answer.put(key, bean);
		}
		return answer;
	}
}
