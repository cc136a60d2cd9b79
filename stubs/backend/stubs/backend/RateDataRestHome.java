package stubs.backend;

import java.util.Map;

/**
 * /RateDataRest/rateShareMessage, the volt the home feed gives a shared message (table shares:
 * userId, volts, ...). Each user volts a message once (table ratings: userId, kind, itemId); the
 * volt counts for the message and, when another user gives it, for its owner, who is told of it.
 */
public class RateDataRestHome {

	public Object rateShareMessage(Map<String, String> q) {
		String userId = q.get("userid");
		Map<String, String> share = Backend.db.find("shares", "id", q.get("sharemessageid"));
		Object refused = RateDataRestCore.refused(userId, "shares", share, "This message is no longer available",
				"You have already rated this message");
		if (refused != null) {
			return refused;
		}
		int volts = RateDataRestCore.addVolt(share);
		Map<String, String> owner = Backend.db.find("users", "id", share.get("userId"));
		if (owner != null && !owner.get("id").equals(userId)) {
			RateDataRestCore.addVolt(owner);
			RateDataRestCore.notifyOwner(userId, owner.get("id"), "SM", "your message", share.get("id"));
		}
		Map<String, Object> answer = Backend.answer("0", 200);
		answer.put("shareBeanOfDWRNotificationBean",
				RateDataRestCore.volts(volts, "voltsOfShareBean", "displayableVoltsOfShareBean"));
		return answer;
	}
}
