package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.widget.EditText;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** A topic's comments (T6): listed, posted and deleted, and the count on the topic's page. */
public class TopicCommentsActivityTest extends TopicsTestBase {

	private static Map<String, String> comment(Map<String, String> topic, Map<String, String> user, String text) {
		Map<String, String> comment = new LinkedHashMap<String, String>();
		comment.put("topicId", topic.get("id"));
		comment.put("userId", user.get("id"));
		comment.put("comment", text);
		comment.put("created", "01 Jan 2024");
		topic.put("commentCount", String.valueOf(Integer.parseInt(topic.get("commentCount")) + 1));
		return Backend.db.insert("topicComments", comment);
	}

	private static TopicCommentsActivity comments(TopicFilesActivity page) throws Exception {
		page.findViewById(R.id.topics_click_question).performClick();
		TopicCommentsActivity comments = next(page, TopicCommentsActivity.class);
		settle();
		return comments;
	}

	@Test
	public void commentsAreListedAndANewOneIsPosted() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		comment(rust, member("Bob", "Ray"), "Great topic");
		TopicFilesActivity page = openMyTopic("Rust basics");
		TopicCommentsActivity comments = comments(page);
		assertEquals(Arrays.asList("Great topic"), texts(comments, R.id.topic_comment_title));
		assertEquals(Arrays.asList("Bob"), texts(comments, R.id.topic_comment_commentername));
		((EditText) comments.findViewById(R.id.send_topiccomment_edittext)).setText("Nice one");
		comments.findViewById(R.id.send_topiccomment_button).performClick();
		settle();
		assertEquals(Arrays.asList("Great topic", "Nice one"), texts(comments, R.id.topic_comment_title));
		List<Map<String, String>> stored = Backend.db.rows("topicComments", "topicId", rust.get("id"));
		assertEquals("Nice one", stored.get(1).get("comment"));
		assertEquals(ann.get("id"), stored.get(1).get("userId"));
		assertEquals("2", rust.get("commentCount"));
		comments.onBackPressed();
		returnResult(comments, page);
		assertEquals(Arrays.asList("2"), texts(page, R.id.topics_click_question));
	}

	@Test
	public void aCommentTheServerRefusesLeavesTheList() throws Exception {
		Map<String, String> bob = member("Bob", "Ray");
		Map<String, String> cooking = topic(bob, "Cooking pasta", "WORLD");
		comment(cooking, bob, "Welcome");
		TopicCommentsActivity comments = comments(searchAndOpen("Cooking pasta"));
		Backend.db.delete("topics", cooking.get("id"));
		((EditText) comments.findViewById(R.id.send_topiccomment_edittext)).setText("Nice one");
		comments.findViewById(R.id.send_topiccomment_button).performClick();
		settle();
		assertEquals(Arrays.asList("Welcome"), texts(comments, R.id.topic_comment_title));
	}

	@Test
	public void aDeletedCommentLowersTheTopicsCount() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		Map<String, String> bob = member("Bob", "Ray");
		Map<String, String> great = comment(rust, bob, "Great topic");
		comment(rust, bob, "Thanks");
		TopicFilesActivity page = openMyTopic("Rust basics");
		assertEquals(Arrays.asList("2"), texts(page, R.id.topics_click_question));
		TopicCommentsActivity comments = comments(page);
		find(comments, R.id.topic_comment_title, "Great topic", R.id.topic_comment_title).performLongClick();
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		settle();
		assertEquals("Comment deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Thanks"), texts(comments, R.id.topic_comment_title));
		assertNull(Backend.db.find("topicComments", "id", great.get("id")));
		comments.onBackPressed();
		returnResult(comments, page);
		assertEquals(Arrays.asList("1"), texts(page, R.id.topics_click_question));
	}

	@Test
	public void onAnotherMembersTopicOnlyMyOwnCommentCanBeDeleted() throws Exception {
		Map<String, String> bob = member("Bob", "Ray");
		Map<String, String> cooking = topic(bob, "Cooking pasta", "WORLD");
		comment(cooking, bob, "Welcome");
		comment(cooking, ann, "Hello");
		TopicCommentsActivity comments = comments(searchAndOpen("Cooking pasta"));
		find(comments, R.id.topic_comment_title, "Welcome", R.id.topic_comment_title).performLongClick();
		assertNull(latestDialog());
		find(comments, R.id.topic_comment_title, "Hello", R.id.topic_comment_title).performLongClick();
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		settle();
		assertEquals(Arrays.asList("Welcome"), texts(comments, R.id.topic_comment_title));
		assertEquals(1, Backend.db.table("topicComments").size());
	}

	@Test
	public void scrollingToTheTopLoadsOlderComments() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		for (int i = 1; i <= 12; i++) {
			comment(rust, ann, "Comment " + i);
		}
		TopicCommentsActivity comments = comments(openMyTopic("Rust basics"));
		assertEquals(10, comments.commentsAdapter.getCount());
		assertEquals("Comment 3", comments.commentsAdapter.getItem(0).getTopicComments());
		// the finger moves the list down row by row, to the oldest comment
		for (int row = comments.commentsListView.getFirstVisiblePosition(); row >= 0; row--) {
			comments.commentsListView.setSelection(row);
			settle();
		}
		assertEquals(12, comments.commentsAdapter.getCount());
		assertEquals("Comment 1", comments.commentsAdapter.getItem(0).getTopicComments());
	}
}
