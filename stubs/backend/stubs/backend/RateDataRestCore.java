package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * /RateDataRest, the calls of CommonDataSearch: volts (likes) on topics, topic files, photos and
 * users. Each user volts each thing once (table ratings: userId, kind, itemId). A volt adds one to
 * the thing and to its owner's volts, and tells the owner (table notifications) unless the owner
 * volted it. The volts on a photo of the album and on a shared message ({@link RateDataRest},
 * {@link RateDataRestHome}) go the same way.
 */
public class RateDataRestCore {

	/** Volts a file of a topic (table topicFiles), or a photo when the file type is "10". */
	public Object rateData(Map<String, String> q) {
		boolean photo = "10".equals(q.get("filetypeid"));
		String table = photo ? "photos" : "topicFiles";
		Map<String, String> file = Backend.db.find(table, "id", q.get("fileid"));
		Object refused = refused(q.get("userid"), table, file, "This file is no longer available",
				"You have already rated this file");
		if (refused != null) {
			return refused;
		}
		int volts = addVolt(file);
		credit(q.get("userid"), file.get("userId"), photo ? "PH" : "T", photo ? "photo" : "file", file.get("id"));
		return answer("topicsFilesBeanOfDWRNotificationBean",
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
		Object refused = refused(userId, "topics", topic, "This topic is no longer available",
				"You have already rated this topic");
		if (refused != null) {
			return refused;
		}
		int volts = addVolt(topic);
		credit(userId, topic.get("userId"), "T", "topic", topicId);
		return answer("topicsBeanOfDWRNotificationBean", volts(volts, "voltsOfTopicBean", "displayableVoltsOfTopicsBean"));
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
		Object refused = refused(userId, "users", user, "This user is no longer available", "You have already rated");
		if (refused != null) {
			return refused;
		}
		int volts = addVolt(user);
		notifyOwner(userId, ratedUserId, "U", "you", ratedUserId);
		Map<String, Object> rating = volts(volts, "voltsOfSiteUserRatingBean", "displayableVoltsOfSiteUserRatingBean");
		rating.put("userIdOfSiteUserRatingBean", ratedUserId);
		return answer("siteUserRatingBeanOfDWRNotificationBean", rating);
	}

	/**
	 * Records the user's volt on the row of the kind (its table); null when done, or the answer
	 * that says why not: the row is gone, or the user volted it before.
	 */
	static Map<String, Object> refused(String userId, String kind, Map<String, String> row, String gone, String again) {
		if (row == null) {
			return Backend.answer(gone, 500);
		}
		for (Map<String, String> rating : Backend.db.rows("ratings", "userId", userId)) {
			if (kind.equals(rating.get("kind")) && row.get("id").equals(rating.get("itemId"))) {
				return Backend.answer(again, 500);
			}
		}
		Map<String, String> rating = new LinkedHashMap<String, String>();
		rating.put("userId", userId);
		rating.put("kind", kind);
		rating.put("itemId", row.get("id"));
		Backend.db.insert("ratings", rating);
		return null;
	}

	/** Adds a volt to the row's volts and answers them. */
	static int addVolt(Map<String, String> row) {
		String old = row.get("volts");
		int volts = (old == null || old.isEmpty() ? 0 : Integer.parseInt(old)) + 1;
		row.put("volts", String.valueOf(volts));
		return volts;
	}

	/** A volt on a thing also counts for its owner, who is told of it. */
	static void credit(String userId, String ownerId, String type, String what, String itemId) {
		Map<String, String> owner = Backend.db.find("users", "id", ownerId);
		if (owner != null) {
			addVolt(owner);
		}
		notifyOwner(userId, ownerId, type, "your " + what, itemId);
	}

	/** Tells the owner (table notifications) that the user volted the thing, unless the owner did. */
	static void notifyOwner(String userId, String ownerId, String type, String what, String itemId) {
		if (ownerId == null || ownerId.equals(userId)) {
			return;
		}
		Map<String, String> rater = Backend.db.find("users", "id", userId);
		String name = rater == null ? "Someone" : Backend.fullName(rater);
		Map<String, String> notification = Backend.notification(ownerId, userId, type, name + " volted " + what, itemId);
		Pushes.volted(notification, what);
	}

	/** The bean of the new volts, also as the app shows them, under the keys. */
	static Map<String, Object> volts(int volts, String voltsKey, String displayableKey) {
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put(voltsKey, volts);
		bean.put(displayableKey, Backend.displayable(volts));
		return bean;
	}

	/** The volt's success answer, with the bean under the key. */
	private static Map<String, Object> answer(String key, Object bean) {
		Map<String, Object> answer = Backend.answer("0", 200);
		answer.put(key, bean);
		return answer;
	}
}
