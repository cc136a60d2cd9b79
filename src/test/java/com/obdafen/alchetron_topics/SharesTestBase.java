package com.obdafen.alchetron_topics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;

import stubs.backend.Backend;
import stubs.backend.MyShareMessagesRest;
import stubs.backend.ShareRest;

/** What the shares' tests share: a signed-in member with a friend, shares and comments stored through the backend's own calls. */
public abstract class SharesTestBase extends AppTestBase {

	Map<String, String> ann, bob;

	@Before
	public void signInAnn() {
		ann = member("Ann", "Lee");
		bob = member("Bob", "Ray");
		friends(ann, bob);
		signIn(ann);
	}

	/** A message the user shared with the visibility, stored as the share call stores it; returns its row. */
	static Map<String, String> share(Map<String, String> user, String message, String visibility) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		q.put("userId", user.get("id"));
		q.put("firstName", user.get("firstname"));
		q.put("lastName", user.get("lastname"));
		q.put("shareMessage", message);
		q.put("visibility", visibility);
		q.put("shareModuleName", "M");
		q.put("photoId", "NA");
		q.put("shareUrl", "NA");
		new ShareRest().createShare(q);
		List<Map<String, String>> shares = Backend.db.table("shares");
		return shares.get(shares.size() - 1);
	}

	/** A comment of the user on the share, stored as the comment call stores it; returns its row. */
	static Map<String, String> comment(Map<String, String> user, Map<String, String> share, String text) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		q.put("userId", user.get("id"));
		q.put("shareMsgId", share.get("id"));
		q.put("firstName", user.get("firstname"));
		q.put("lastName", user.get("lastname"));
		q.put("comment", text);
		new MyShareMessagesRest().createShareComment(q);
		List<Map<String, String>> comments = Backend.db.table("shareComments");
		return comments.get(comments.size() - 1);
	}
}
