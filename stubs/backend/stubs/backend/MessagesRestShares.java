package stubs.backend;

import java.util.List;
import java.util.Map;

/**
 * /MessagesRest/sendMessage and /MessagesRest/sendMessageFromHomePageUpdates: a message written on
 * the compose screen (or on another user's profile) to friends and groups. It is added to the
 * conversation with each friend or group (see {@link MessageReplyRest}); a message about a topic,
 * a photo or a shared message (shareModuleName T/ST, PH/SPH, SM/RSM with its moduleDataId) carries
 * the item after its text.
 */
public class MessagesRestShares {

	public Object sendMessage(Map<String, String> q) {
		return send(q);
	}

	public Object sendMessageFromHomePageUpdates(Map<String, String> q) {
		return send(q);
	}

	private static Object send(Map<String, String> q) {
		String userId = q.get("userId");
		String text = MyShareMessagesRest.text(q.get("textMsg")).trim();
		String item = item(MyShareMessagesRest.text(q.get("shareModuleName")), q.get("moduleDataId"));
		if (text.length() == 0 && item.length() == 0) {
			return Backend.answer("Type your msg", 500);
		}
		List<String> ids = Backend.commaSeparated(q.get("userOrGroupIds"));
		List<String> categories = Backend.commaSeparated(q.get("categories"));
		if (ids.isEmpty()) {
			return Backend.answer("Please select users or groups", 500);
		}
		String message = item.length() == 0 ? text : text.length() == 0 ? item : text + "<br>" + item;
		int sent = 0;
		for (int i = 0; i < ids.size(); i++) {
			// The categories go with the ids by position; a group's holds a "g" ("group").
			String category = i < categories.size() ? categories.get(i) : "";
			String isGroup = category.toLowerCase().indexOf("g") != -1 ? "Y" : "N";
			if (MessageReplyRest.addReply(userId, ids.get(i), null, isGroup, message, "", "", "") != null) {
				sent++;
			}
		}
		if (sent == 0) {
			return Backend.answer("Your message could not be sent", 500);
		}
		return Backend.answer("Message sent", 200);
	}

	/** The item the message is about, as HTML, or "" for a plain message. */
	private static String item(String module, String itemId) {
		Db db = Backend.db;
		if (module.equalsIgnoreCase("T") || module.equalsIgnoreCase("ST")) {
			Map<String, String> topic = db.find("topics", "id", itemId);
			return topic == null ? "" : "<b>topic</b> " + Backend.value(topic, "name");
		}
		if (module.equalsIgnoreCase("PH") || module.equalsIgnoreCase("SPH")) {
			Map<String, String> photo = db.find("photos", "id", itemId);
			return photo == null ? "" : "<img src=\"" + Backend.value(photo, "url") + "\">";
		}
		if (module.equalsIgnoreCase("SM") || module.equalsIgnoreCase("RSM")) {
			Map<String, String> share = db.find("shares", "id", itemId);
			return share == null ? "" : MyShareMessagesRest.html(share);
		}
		return "";
	}
}
