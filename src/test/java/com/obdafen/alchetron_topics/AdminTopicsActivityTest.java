package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** The admin's topics (T11), from an admin's menu: every member's topics, deleted from the list or from a topic's page. */
public class AdminTopicsActivityTest extends TopicsTestBase {

	/** Signs in one of the site's admins (the ids the sliding menu takes for admins), and opens the admin's topics. */
	private static AdminTopicsActivity adminTopics() throws Exception {
		signIn(Backend.db.find("users", "id", "5E635F0FF1EC2D84B4BEF5C342FE2D0C"));
		Activity home = Robolectric.buildActivity(HomepageUpdatesActivity.class).setup().get();
		home.findViewById(R.id.ivsettings).performClick();
		settle();
		assertEquals(View.VISIBLE, home.findViewById(R.id.adminTopicsView).getVisibility());
		home.findViewById(R.id.adminTopicsView).performClick();
		AdminTopicsActivity topics = next(home, AdminTopicsActivity.class);
		settle();
		return topics;
	}

	@Test
	public void theAdminSeesEveryMembersTopicsAndDeletesOne() throws Exception {
		topic(ann, "Rust basics", "WORLD");
		Map<String, String> secret = topic(member("Bob", "Ray"), "Secret recipes", "SELF");
		AdminTopicsActivity topics = adminTopics();
		assertEquals(Arrays.asList("Secret recipes", "Rust basics"), texts(topics, R.id.admin_topic_name));
		find(topics, R.id.admin_topic_name, "Secret recipes", R.id.admin_topic_delete).performClick();
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		settle();
		assertEquals("Topic deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Rust basics"), texts(topics, R.id.admin_topic_name));
		assertNull(Backend.db.find("topics", "id", secret.get("id")));
	}

	@Test
	public void aTopicDeletedFromItsPageLeavesTheList() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		topic(ann, "Go tips", "WORLD");
		AdminTopicsActivity topics = adminTopics();
		tapRow(topics, R.id.admin_topic_name, "Rust basics");
		TopicFilesActivity page = next(topics, TopicFilesActivity.class);
		settle();
		assertEquals(Arrays.asList("Rust basics"), texts(page, R.id.topics_create_title));
		page.findViewById(R.id.topics_create_menu_delete).performClick();
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Y", org.robolectric.Shadows.shadowOf(page).getResultIntent().getStringExtra("isTopicDeleted"));
		assertNull(Backend.db.find("topics", "id", rust.get("id")));
		returnResult(page, topics);
		settle();
		assertEquals(Arrays.asList("Go tips"), texts(topics, R.id.admin_topic_name));
		assertTrue(!topics.isFinishing());
	}
}
