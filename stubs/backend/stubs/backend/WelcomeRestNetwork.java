package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** /WelcomeRest/getPrivacyFrontEndBean: the member's network as the lists the app keeps in its prefs. */
public class WelcomeRestNetwork {

	/**
	 * My friends as seven parallel lists (a PrivacyFrontEndBean in a DWRNotificationBean): category
	 * ("friend"), name, email, user id, the date the link was made, the conversation id
	 * ("NA": none yet) and the profile picture.
	 */
	public Object getPrivacyFrontEndBean(Map<String, String> q) {
		List<String> categories = new ArrayList<String>();
		List<String> labels = new ArrayList<String>();
		List<String> emails = new ArrayList<String>();
		List<String> ids = new ArrayList<String>();
		List<String> dates = new ArrayList<String>();
		List<String> msgIds = new ArrayList<String>();
		List<String> pictures = new ArrayList<String>();
		for (String[] friend : MyNetworkRest.friendRows(q.get("userid"), true)) {
			categories.add("friend");
			labels.add(friend[1]);
			emails.add(friend[2]);
			ids.add(friend[3]);
			dates.add(friend[4]);
			msgIds.add(MessageReplyRest.conversationId(q.get("userid"), friend[3]));
			pictures.add(friend[0]);
		}
		Map<String, Object> privacy = new LinkedHashMap<String, Object>();
		privacy.put("categoryArrayListOfPrivacyFrontEndBean", categories);
		privacy.put("labelArrayListOfPrivacyFrontEndBean", labels);
		privacy.put("emailIdArrayListOfPrivacyFrontEndBean", emails);
		privacy.put("userIdArrayListOfPrivacyFrontEndBean", ids);
		privacy.put("dateArrayListOfPrivacyFrontEndBean", dates);
		privacy.put("msgIdArrayListOfPrivacyFrontEndBean", msgIds);
		privacy.put("userProfileImageArrayListOfPrivacyFrontEndBean", pictures);
		Map<String, Object> bean = Backend.answer("0", 200);
		bean.put("privacyFrontEndBeanOfDWRNotificationBean", privacy);
		return bean;
	}
}
