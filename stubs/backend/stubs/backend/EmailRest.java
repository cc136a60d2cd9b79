package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /EmailRest: mail written on the compose screen to friends' addresses, on its own or about an
 * item of the home feed or a topic. Each mail is kept in the table mails (to, subject, text).
 */
public class EmailRest {

	/** Mails the message (message) to each address of emailIds, from the user. */
	public Object sendMail(Map<String, String> q) {
		return mail(q, MyShareMessagesRest.text(q.get("message")));
	}

	/**
	 * Mails the message (emailMessage) about the shared item (data, its name) to each address of
	 * emailIds, from the user.
	 */
	public Object sendMailFromHomePageUpdates(Map<String, String> q) {
		String text = MyShareMessagesRest.text(q.get("emailMessage"));
		String data = MyShareMessagesRest.text(q.get("data"));
		if (data.length() != 0) {
			text = text + "<br>" + data;
		}
		return mail(q, text);
	}

	private static Object mail(Map<String, String> q, String text) {
		List<String> addresses = new ArrayList<String>();
		for (String address : MyShareMessagesRest.text(q.get("emailIds")).split(",")) {
			if (address.trim().length() != 0 && !addresses.contains(address.trim())) {
				addresses.add(address.trim());
			}
		}
		if (addresses.isEmpty()) {
			return Backend.answer("Select at least one friend", 500);
		}
		String sender = (MyShareMessagesRest.text(q.get("firstName")) + " " + MyShareMessagesRest.text(q.get("lastName")))
				.trim();
		String subject = MyShareMessagesRest.text(q.get("subject")).trim();
		for (String address : addresses) {
			Map<String, String> mail = new LinkedHashMap<String, String>();
			mail.put("to", address);
			mail.put("from", q.get("userId"));
			mail.put("subject", (subject.length() == 0 ? sender : subject) + " sent you a message");
			mail.put("text", text);
			Backend.db.insert("mails", mail);
		}
		return Backend.answer("Mail sent", 200);
	}
}
