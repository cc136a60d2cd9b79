package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

import stubs.backend.Backend;

/** Another member's topics (T10), from the menu of one of their topics: only those Ann may see, and each opens. */
public class OtherUserTopicsActivityTest extends TopicsTestBase {

	/** The topics of the owner of a topic that Ann found with the search, from the menu of its page. */
	private static OtherUserTopicsActivity topicsOfTheOwnerOf(String topic) throws Exception {
		TopicFilesActivity page = searchAndOpen(topic);
		assertFalse(page.findViewById(R.id.topics_create_menu_upload).isShown());
		page.findViewById(R.id.ivsettings).performClick();
		settle();
		tapRow(page, R.id.otherUserMenuTitle, "Topics");
		OtherUserTopicsActivity topics = next(page, OtherUserTopicsActivity.class);
		settle();
		return topics;
	}

	@Test
	public void theMenuOfAnotherMembersTopicListsTheTopicsIMaySee() throws Exception {
		Map<String, String> bob = member("Bob", "Ray");
		topic(bob, "Cooking pasta", "WORLD");
		topic(bob, "Secret recipes", "SELF");
		topic(bob, "Family meals", "Network");
		topic(bob, "Cooking rice", "WORLD");
		OtherUserTopicsActivity topics = topicsOfTheOwnerOf("Cooking pasta");
		assertEquals(Arrays.asList("Cooking rice", "Cooking pasta"), texts(topics, R.id.textLooks_2));

		tapRow(topics, R.id.textLooks_2, "Cooking rice");
		TopicFilesActivity rice = next(topics, TopicFilesActivity.class);
		Intent opened = rice.getIntent();
		assertEquals("otherUser", opened.getStringExtra("flag"));
		assertEquals(bob.get("id"), opened.getStringExtra("topicUserId"));
		settle();
		assertEquals(Arrays.asList("Cooking rice"), texts(rice, R.id.topics_create_title));
	}

	@Test
	public void voltingAnotherMembersTopicTellsThem() throws Exception {
		Map<String, String> bob = member("Bob", "Ray");
		Map<String, String> cooking = topic(bob, "Cooking pasta", "WORLD");
		OtherUserTopicsActivity topics = topicsOfTheOwnerOf("Cooking pasta");
		find(topics, R.id.textLooks_2, "Cooking pasta", R.id.ite_votes_tbox2).performClick();
		settle();
		assertEquals(Arrays.asList("1"), texts(topics, R.id.ite_votes_tbox2));
		assertEquals("1", cooking.get("volts"));
		Map<String, String> told = Backend.db.find("notifications", "userId", bob.get("id"));
		assertEquals("Ann Lee volted your topic", told.get("text"));
	}

	@Test
	public void aRefusedVoteAnsweredAfterItsRowScrolledAwayLeavesTheNextVoteWorking() throws Exception {
		Map<String, String> bob = member("Bob", "Ray");
		topic(bob, "Cooking pasta", "WORLD");
		for (int i = 1; i <= 9; i++) {
			topic(bob, "Recipe " + i, "WORLD");
		}
		OtherUserTopicsActivity topics = topicsOfTheOwnerOf("Cooking pasta");
		row(topics.topicsListView, 0).findViewById(R.id.ite_votes_tbox2).performClick();
		settle();
		row(topics.topicsListView, 0).findViewById(R.id.ite_votes_tbox2).performClick();
		View last = row(topics.topicsListView, 9);
		assertNull(topics.topicsListView.getChildAt(1 - topics.topicsListView.getFirstVisiblePosition()));
		// the refusal of the second vote comes while its row is off screen
		settle();
		last.findViewById(R.id.ite_votes_tbox2).performClick();
		settle();
		int volts = 0;
		for (Map<String, String> topic : Backend.db.rows("topics", "userId", bob.get("id"))) {
			volts += Integer.parseInt(topic.get("volts"));
		}
		assertEquals(2, volts);
	}
}
