package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The search as the home feed opens it, and where a result leads (finding, paging and votes are
 * in SearchTest).
 */
public class CommonSearchActivityTest extends HomeTestBase {

	@Test
	public void theHomeSearchBoxOpensTheSearch() throws Exception {
		signIn(member("Ann", "Lee"));
		HomepageUpdatesActivity home = Robolectric.buildActivity(HomepageUpdatesActivity.class).setup().get();
		home.searchBox.requestFocus();
		assertEquals(CommonSearchActivity.class.getName(), startedName());
	}

	@Test
	public void aTapOnAPersonATopicOrAPhotoFoundOpensIt() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Star");
		signIn(ann);
		Map<String, String> topic = row("topics", "userId", bob.get("id"), "name", "Stars", "visibility", "WORLD");
		row("photos", "userId", bob.get("id"), "caption", "Starry night", "url", "http://127.0.0.1/n.jpg", "privacy", "WORLD");
		final CommonSearchActivity activity = Robolectric.buildActivity(CommonSearchActivity.class).setup().get();
		activity.searchEditText.setText("star");
		waitFor(() -> activity.searchAdapter != null);
		settle();
		tapRow(activity.listView, 0);
		assertEquals(bob.get("id"), nextStarted().getStringExtra("otherUseridForDetails"));
		tapRow(activity.listView, 1);
		Intent files = nextStarted();
		assertEquals(TopicFilesActivity.class.getName(), files.getComponent().getClassName());
		assertEquals(topic.get("id"), files.getStringExtra("topicid"));
		tapRow(activity.listView, 2);
		assertEquals("http://127.0.0.1/n.jpg", nextStarted().getStringExtra("bigimageurl"));
	}
}
