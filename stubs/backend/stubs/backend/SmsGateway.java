package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the SMS gateway's HTTP API that the app calls (api.clickatell.com, reached through
 * {@link Hosts}): /http/sendmsg sends the text to the number given, kept as a row of table sms
 * ("to", "text") as the backend keeps its verification texts, for the phone to deliver. It answers
 * as the gateway does: "ID: " and the message's id, or "ERR: " and the reason.
 */
final class SmsGateway {

	private SmsGateway() {
	}

	/** The gateway's answer to the call, or null when it has no such call. */
	static String answer(String path, Map<String, String> q) {
		if (!path.equals("/http/sendmsg")) {
			return null;
		}
		String to = Backend.value(q, "to").trim();
		String text = Backend.value(q, "text");
		if (to.isEmpty() || text.isEmpty()) {
			return "ERR: 101, Invalid or missing parameters";
		}
		Map<String, String> sms = new LinkedHashMap<String, String>();
		sms.put("to", to);
		sms.put("text", text);
		return "ID: " + Backend.db.insert("sms", sms).get("id");
	}
}
