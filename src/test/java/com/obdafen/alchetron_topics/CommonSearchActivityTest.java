package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The search that every search box opens: people, topics and photos by name, and where a result leads. */
public class CommonSearchActivityTest extends HomeTestBase {

	private CommonSearchActivity search(final String text) throws Exception {
		final CommonSearchActivity activity = Robolectric.buildActivity(CommonSearchActivity.class).setup().get();
		activity.searchEditText.setText(text);
		waitFor(() -> activity.searchAdapter != null);
		settle();
		return activity;
	}

	@Test
	public void theHomeSearchBoxOpensTheSearch() throws Exception {
		signIn(member("Ann", "Lee"));
		HomepageUpdatesActivity home = Robolectric.buildActivity(HomepageUpdatesActivity.class).setup().get();
		home.searchBox.requestFocus();
		assertEquals(CommonSearchActivity.class.getName(), startedName());
	}

	@Test
	public void typingFindsPeopleTopicsAndPhotosAndATapOpensThem() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Star");
		signIn(ann);
		Map<String, String> topic = row("topics", "userId", bob.get("id"), "name", "Stars", "visibility", "WORLD");
		row("photos", "userId", bob.get("id"), "caption", "Starry night", "url", "http://127.0.0.1/n.jpg", "privacy", "WORLD");
		row("topics", "userId", bob.get("id"), "name", "Oceans", "visibility", "WORLD");
		CommonSearchActivity activity = search("star");
		assertEquals(3, activity.searchAdapter.getCount());
		assertNotNull(text(listRow(activity.listView, 0), "Bob Star"));
		assertNotNull(text(listRow(activity.listView, 1), "Stars"));
		assertNotNull(text(listRow(activity.listView, 2), "Starry night"));
		tapRow(activity.listView, 0);
		assertEquals(bob.get("id"), nextStarted().getStringExtra("otherUseridForDetails"));
		tapRow(activity.listView, 1);
		Intent files = nextStarted();
		assertEquals(TopicFilesActivity.class.getName(), files.getComponent().getClassName());
		assertEquals(topic.get("id"), files.getStringExtra("topicid"));
		tapRow(activity.listView, 2);
		assertEquals("http://127.0.0.1/n.jpg", nextStarted().getStringExtra("bigimageurl"));
	}

	@Test
	public void nothingFoundSaysSo() throws Exception {
		signIn(member("Ann", "Lee"));
		CommonSearchActivity activity = search("zebra");
		assertEquals(View.VISIBLE, activity.emptyMessageText.getVisibility());
		assertEquals("No results found", activity.emptyMessageText.getText().toString());
	}

	@Test
	public void aFullPageOfResultsIsFollowedByTheNextOne() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		signIn(ann);
		for (int i = 1; i <= 12; i++) {
			row("topics", "userId", ann.get("id"), "name", "Topic " + i, "visibility", "WORLD");
		}
		final CommonSearchActivity activity = search("topic");
		waitFor(() -> activity.searchAdapter.getCount() == 12);
		assertEquals("Topic 12", activity.searchAdapter.getItem(11).getTitle());
	}

	@Test
	public void aFoundPersonAndTopicCanBeVolted() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Star");
		signIn(ann);
		final Map<String, String> topic = row("topics", "userId", bob.get("id"), "name", "Stars", "visibility", "WORLD",
				"volts", "0");
		final CommonSearchActivity activity = search("star");
		listRow(activity.listView, 0).findViewById(R.id.volts_value).performClick();
		waitFor(() -> activity.isIdle);
		assertEquals("1", activity.searchAdapter.getItem(0).getVolts());
		listRow(activity.listView, 1).findViewById(R.id.choose_topic_area).performClick();
		waitFor(() -> activity.isIdle && "1".equals(topic.get("volts")));
		assertEquals("2", bob.get("volts"));
	}
}
