package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * /RateDataRest/rateShareMessage, the volt the home feed gives a shared message (table shares:
 * userId, volts, ...). Each user volts a message once (table ratings: userId, kind, itemId); the
 * volt counts for the message and its owner, who is told of it.
 */
public class RateDataRestHome {

	public Object rateShareMessage(Map<String, String> q) {
		String userId = q.get("userid");
		Map<String, String> share = Backend.db.find("shares", "id", q.get("sharemessageid"));
		if (share == null) {
			return HomeRows.answer("This message is no longer available", 500);
		}
		for (Map<String, String> rating : Backend.db.rows("ratings", "userId", userId)) {
			if ("shares".equals(rating.get("kind")) && share.get("id").equals(rating.get("itemId"))) {
				return HomeRows.answer("You have already rated this message", 500);
			}
		}
		Map<String, String> rating = new LinkedHashMap<String, String>();
		rating.put("userId", userId);
		rating.put("kind", "shares");
		rating.put("itemId", share.get("id"));
		Backend.db.insert("ratings", rating);
		int volts = Integer.parseInt(HomeRows.value(share, "volts", "0")) + 1;
		share.put("volts", String.valueOf(volts));
		Map<String, String> owner = Backend.db.find("users", "id", share.get("userId"));
		if (owner != null && !owner.get("id").equals(userId)) {
			owner.put("volts", String.valueOf(Integer.parseInt(HomeRows.value(owner, "volts", "0")) + 1));
			Map<String, String> rater = Backend.db.find("users", "id", userId);
			Map<String, String> notification = new LinkedHashMap<String, String>();
			notification.put("userId", owner.get("id"));
			notification.put("fromUserId", userId);
			notification.put("type", "SM");
			notification.put("text", HomeRows.fullName(rater) + " volted your message");
			notification.put("itemId", share.get("id"));
			notification.put("seen", "N");
			notification.put("created", String.valueOf(System.currentTimeMillis()));
			Backend.db.insert("notifications", notification);
		}
		Map<String, Object> answer = HomeRows.answer("0", 200);
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("voltsOfShareBean", volts);
		bean.put("displayableVoltsOfShareBean", HomeRows.displayable(String.valueOf(volts)));
		answer.put("shareBeanOfDWRNotificationBean", bean);
		return answer;
	}
}
