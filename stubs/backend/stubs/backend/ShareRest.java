package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * /ShareRest: sharing a message (with a photo, a topic or an update of the home feed, or on its
 * own) with the world, the user's network, the user alone or chosen friends and groups. The
 * shares are kept in the table shares (see {@link MyShareMessagesRest}).
 */
public class ShareRest {

	/**
	 * Stores the shared message. A message from the menu needs its text; a CUSTOM one needs the
	 * friends or groups chosen (friendOrGropuIds, categories).
	 */
	public Object createShare(Map<String, String> q) {
		String message = MyShareMessagesRest.text(q.get("shareMessage")).trim();
		String shareUrl = MyShareMessagesRest.text(q.get("shareUrl"));
		String visibility = MyShareMessagesRest.text(q.get("visibility"));
		String ids = MyShareMessagesRest.text(q.get("friendOrGropuIds"));
		if (message.length() == 0 && (shareUrl.length() == 0 || shareUrl.equals("NA"))) {
			return Backend.answer("Please enter message", 500);
		}
		if (visibility.equalsIgnoreCase("CUSTOM") && ids.trim().length() == 0) {
			return Backend.answer("Please select users or groups", 500);
		}
		boolean custom = visibility.equalsIgnoreCase("CUSTOM");
		Map<String, String> share = new LinkedHashMap<String, String>();
		share.put("userId", q.get("userId"));
		share.put("firstName", MyShareMessagesRest.text(q.get("firstName")));
		share.put("lastName", MyShareMessagesRest.text(q.get("lastName")));
		share.put("message", message);
		share.put("visibility", visibility);
		share.put("customIds", custom ? ids : "");
		share.put("customCategories", custom ? MyShareMessagesRest.text(q.get("categories")) : "");
		share.put("moduleName", MyShareMessagesRest.text(q.get("shareModuleName")));
		share.put("itemId", MyShareMessagesRest.text(q.get("photoId")));
		share.put("shareUrl", shareUrl.length() == 0 ? "NA" : shareUrl);
		share.put("sendUrl", MyShareMessagesRest.text(q.get("sendUrl")));
		share.put("volts", "0");
		share.put("created", String.valueOf(System.currentTimeMillis()));
		Backend.db.insert("shares", share);
		return Backend.answer("Message shared successfully", 200);
	}
}
