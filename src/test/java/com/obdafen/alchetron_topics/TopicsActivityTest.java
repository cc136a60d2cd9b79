package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** My topics (T1) and what is done from it: create (T3), edit (T4), delete (T5) and volt a topic. */
public class TopicsActivityTest extends TopicsTestBase {

	@Test
	public void theMenuListsMyTopicsNewestFirst() throws Exception {
		topic(ann, "Rust basics", "WORLD");
		topic(member("Bob", "Ray"), "Cooking", "WORLD");
		topic(ann, "Go tips", "SELF");
		TopicsActivity topics = myTopics();
		waitFor(() -> texts(topics, R.id.Columntopic).equals(Arrays.asList("Go tips", "Rust basics")));
	}

	@Test
	public void aPullShowsTopicsMadeElsewhere() throws Exception {
		topic(ann, "Rust basics", "WORLD");
		TopicsActivity topics = myTopics();
		waitFor(() -> texts(topics, R.id.Columntopic).size() == 1);
		topic(ann, "Go tips", "WORLD");
		topics.onRefresh();
		settle();
		assertEquals(Arrays.asList("Go tips", "Rust basics"), texts(topics, R.id.Columntopic));
		assertTrue(!topics.swipeRefresh.isRefreshing());
	}

	@Test
	public void createdTopicOpensAndJoinsTheList() throws Exception {
		TopicsActivity topics = myTopics();
		settle();
		topics.findViewById(R.id.addtopicButton).performClick();
		CreateOrEditTopicActivity create = next(topics, CreateOrEditTopicActivity.class);
		((EditText) create.findViewById(R.id.topic_name_input)).setText("Top 5 flavours");
		create.findViewById(R.id.visibilityLabel).performClick();
		latestDialog().findViewById(R.id.self_textview).performClick();
		focus(create, create.findViewById(R.id.topic_name_input));
		create.findViewById(R.id.save_button).performClick();

		Intent opened = shadowOf(create).getNextStartedActivity();
		assertEquals(TopicFilesActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("Top 5 flavours", opened.getStringExtra("topicname"));
		Map<String, String> stored = Backend.db.find("topics", "name", "Top-5-flavours");
		assertEquals(ann.get("id"), stored.get("userId"));
		assertEquals("SELF", stored.get("visibility"));
		assertEquals(stored.get("id"), opened.getStringExtra("topicid"));

		returnResult(create, topics);
		waitFor(() -> texts(topics, R.id.Columntopic).equals(Arrays.asList("Top 5 flavours")));
		tapRow(topics, R.id.Columntopic, "Top 5 flavours");
		assertEquals(stored.get("id"), next(topics, TopicFilesActivity.class).getIntent().getStringExtra("topicid"));
	}

	@Test
	public void badNamesAreRefusedBeforeAndByTheServer() throws Exception {
		topic(ann, "Rust basics", "WORLD");
		CreateOrEditTopicActivity create = createScreen();
		EditText name = (EditText) create.findViewById(R.id.topic_name_input);
		focus(create, name);
		String[][] cases = { { "ab", "Topic name should not be too short or long" },
				{ "5 flavours", "Topic name should not start with number" },
				{ " flavours", "Topic name must begin with alphabet" },
				{ "Rust-basics", "Topic name may consist of alphabets, numbers and space e.g.Top 5 ice cream flavours" } };
		for (String[] c : cases) {
			name.setText(c[0]);
			create.findViewById(R.id.save_button).performClick();
			assertEquals(c[1], String.valueOf(name.getError()));
		}
		assertEquals(1, Backend.db.table("topics").size());
		name.setText("rust basics");
		create.findViewById(R.id.save_button).performClick();
		assertEquals("You already have a topic with this name", ShadowToast.getTextOfLatestToast());
		assertTrue(!create.isFinishing());
		assertEquals(1, Backend.db.table("topics").size());
	}

	@Test
	public void editingRenamesTheRow() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		TopicsActivity topics = myTopics();
		waitFor(() -> texts(topics, R.id.Columntopic).contains("Rust basics"));
		find(topics, R.id.Columntopic, "Rust basics", R.id.Column4).performClick();
		latestDialog().findViewById(R.id.Col4).performClick();
		CreateOrEditTopicActivity edit = next(topics, CreateOrEditTopicActivity.class);
		EditText name = (EditText) edit.findViewById(R.id.topic_name_input);
		assertEquals("Rust basics", name.getText().toString());
		name.setText("Rust advanced");
		focus(edit, name);
		edit.findViewById(R.id.save_button).performClick();
		assertEquals("Rust-advanced", rust.get("name"));

		returnResult(edit, topics);
		waitFor(() -> texts(topics, R.id.Columntopic).equals(Arrays.asList("Rust advanced")));
	}

	@Test
	public void deletingRemovesTheTopicAndItsRow() throws Exception {
		Map<String, String> go = topic(ann, "Go tips", "WORLD");
		file(go, "intro.pdf", "2");
		TopicsActivity topics = myTopics();
		waitFor(() -> texts(topics, R.id.Columntopic).size() == 1);
		find(topics, R.id.Columntopic, "Go tips", R.id.Column4).performClick();
		latestDialog().findViewById(R.id.Col5).performClick();
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> texts(topics, R.id.Columntopic).isEmpty());
		assertEquals(Arrays.asList("No topics created yet."), texts(topics, R.id.empty_text_t));
		assertEquals("Topic deleted", ShadowToast.getTextOfLatestToast());
		assertNull(Backend.db.find("topics", "id", go.get("id")));
		assertTrue(Backend.db.table("topicFiles").isEmpty());
	}

	@Test
	public void aTopicIsVoltedOnce() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		TopicsActivity topics = myTopics();
		waitFor(() -> texts(topics, R.id.ColumnVolt).equals(Arrays.asList("0")));
		find(topics, R.id.Columntopic, "Rust basics", R.id.layout_voting_box).performClick();
		settle();
		assertEquals(Arrays.asList("1"), texts(topics, R.id.ColumnVolt));
		assertEquals("1", rust.get("volts"));
		find(topics, R.id.Columntopic, "Rust basics", R.id.layout_voting_box).performClick();
		settle();
		assertEquals("You have already rated this topic", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("1"), texts(topics, R.id.ColumnVolt));
		assertEquals("1", rust.get("volts"));
	}

	@Test
	public void aVoteAnsweredAfterItsRowScrolledAwayLeavesTheNextVoteWorking() throws Exception {
		Map<String, String> first = topic(ann, "Topic 1", "WORLD");
		for (int i = 2; i <= 10; i++) {
			topic(ann, "Topic " + i, "WORLD");
		}
		TopicsActivity topics = myTopics();
		waitFor(() -> topics.adapter != null && topics.adapter.getCount() == 10);
		row(topics.topicsListView, 0).findViewById(R.id.layout_voting_box).performClick();
		View last = row(topics.topicsListView, 9);
		assertNull(topics.topicsListView.getChildAt(1 - topics.topicsListView.getFirstVisiblePosition()));
		// the answer to the vote on Topic 10 comes while its row is off screen
		settle();
		last.findViewById(R.id.layout_voting_box).performClick();
		settle();
		assertEquals("1", first.get("volts"));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() throws Exception {
		for (int i = 1; i <= 12; i++) {
			topic(ann, "Topic " + i, "WORLD");
		}
		TopicsActivity topics = myTopics();
		waitFor(() -> topics.adapter != null && topics.adapter.getCount() == 10);
		topics.topicsListView.setSelection(topics.topicsListView.getCount() - 1);
		waitFor(() -> topics.adapter.getCount() == 12);
		assertEquals("Topic 1", topics.adapter.getItem(11).getTopicName().replace("-", " "));
	}

	@Test
	public void onATabletTheRightSideOffersOthersTopics() throws Exception {
		topic(ann, "Rust basics", "WORLD");
		Map<String, String> bob = member("Bob", "Ray");
		Map<String, String> cooking = topic(bob, "Cooking pasta", "WORLD");
		prefs().edit()
				.putString("screenSize", "10").commit();
		TopicsActivity topics = myTopics();
		settle();
		assertEquals(Arrays.asList("Rust basics"), texts(topics, R.id.Columntopic));
		assertEquals(3, texts(topics, R.id.rightsidetopicname).size());
		tapRow(topics, R.id.rightsidetopicname, "Cooking pasta");
		Intent opened = shadowOf(topics).getNextStartedActivity();
		assertEquals(cooking.get("id"), opened.getStringExtra("topicid"));
		assertEquals("otherUser", opened.getStringExtra("flag"));
	}

	@Test
	public void onATabletATapOnTheRightSideHeaderOpensNothing() throws Exception {
		topic(ann, "Rust basics", "WORLD");
		topic(member("Bob", "Ray"), "Cooking pasta", "WORLD");
		setPref("screenSize", "10");
		TopicsActivity topics = myTopics();
		settle();
		View name = find(topics, R.id.rightsidetopicname, "Cooking pasta", R.id.rightsidetopicname);
		ListView rightSide = (ListView) name.getParent().getParent();
		rightSide.performItemClick(rightSide.getChildAt(0), 0, 0);
		assertNull(shadowOf(topics).getNextStartedActivity());
	}

	@Test
	public void offlineOnlyTopicsOpenedBeforeOpenAgain() throws Exception {
		topic(ann, "Rust basics", "WORLD");
		topic(ann, "Go tips", "WORLD");
		TopicsActivity online = myTopics();
		waitFor(() -> texts(online, R.id.Columntopic).size() == 2);
		tapRow(online, R.id.Columntopic, "Go tips");
		next(online, TopicFilesActivity.class);
		settle();
		offline();
		Backend.db.table("topics").clear();
		TopicsActivity offline = myTopics();
		settle();
		assertEquals(Arrays.asList("Go tips", "Rust basics"), texts(offline, R.id.Columntopic));
		tapRow(offline, R.id.Columntopic, "Rust basics");
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(offline).getNextStartedActivity());
		tapRow(offline, R.id.Columntopic, "Go tips");
		assertEquals(TopicFilesActivity.class.getName(),
				shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRefusedDeleteKeepsTheRow() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		TopicsActivity topics = myTopics();
		waitFor(() -> texts(topics, R.id.Columntopic).size() == 1);
		Backend.db.delete("topics", rust.get("id"));
		find(topics, R.id.Columntopic, "Rust basics", R.id.Column4).performClick();
		latestDialog().findViewById(R.id.Col5).performClick();
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("This topic is no longer available", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Rust basics"), texts(topics, R.id.Columntopic));
	}

	@Test
	public void aCustomTopicNeedsAChosenFriendAndKeepsWhoWasChosen() throws Exception {
		Map<String, String> bob = member("Bob", "Ray");
		friends(ann, bob);
		CreateOrEditTopicActivity create = createScreen();
		EditText name = (EditText) create.findViewById(R.id.topic_name_input);
		name.setText("Birthday plans");
		focus(create, name);
		create.findViewById(R.id.visibilityLabel).performClick();
		latestDialog().findViewById(R.id.custom_textview).performClick();
		ContactsCompletionView contacts = (ContactsCompletionView) create.findViewById(R.id.searchView);
		create.findViewById(R.id.save_button).performClick();
		assertEquals("Please select users or contact list eligible to view this topic.", String.valueOf(contacts.getError()));
		assertTrue(Backend.db.table("topics").isEmpty());

		// choosing the suggested friend makes a token of him
		contacts.addObject((FriendDetailsForCustomPrivacy) contacts.getAdapter().getItem(0));
		settle();
		create.findViewById(R.id.save_button).performClick();
		Map<String, String> stored = Backend.db.find("topics", "name", "Birthday-plans");
		assertEquals("CUSTOM", stored.get("visibility"));
		assertEquals(bob.get("id"), stored.get("customIds"));
		assertEquals("friend", stored.get("customCategories"));
	}

	/** Opens Ann's screen for a new topic. */
	private static CreateOrEditTopicActivity createScreen() {
		Intent intent = new Intent().putExtra("userName", "Ann Lee").putExtra("operationType", "create");
		return Robolectric.buildActivity(CreateOrEditTopicActivity.class, intent).setup().get();
	}

	/** Opens the edit screen of Ann's topic shown to Bob only, and chooses Custom again. */
	private CreateOrEditTopicActivity customTopicChosenAsCustomAgain(Map<String, String> bob) {
		Map<String, String> rust = topic(ann, "Rust basics", "CUSTOM");
		rust.put("customIds", bob.get("id"));
		rust.put("customCategories", "friend");
		Intent intent = new Intent().putExtra("userName", "Ann Lee").putExtra("operationType", "edit")
				.putExtra("visibility", "CUSTOM").putExtra("name", "Rust basics").putExtra("topicId", rust.get("id"));
		CreateOrEditTopicActivity edit = Robolectric.buildActivity(CreateOrEditTopicActivity.class, intent).setup().get();
		edit.findViewById(R.id.visibilityLabel).performClick();
		latestDialog().findViewById(R.id.custom_textview).performClick();
		idle();
		return edit;
	}

	@Test
	public void choosingCustomAgainKeepsTheFriendAlreadyChosen() throws Exception {
		Map<String, String> bob = member("Bob", "Ray");
		friends(ann, bob);
		CreateOrEditTopicActivity edit = customTopicChosenAsCustomAgain(bob);
		assertEquals(1, ((ContactsCompletionView) edit.findViewById(R.id.searchView)).getObjects().size());
	}

	@Test
	public void choosingCustomAgainSendsTheChosenFriendOnce() throws Exception {
		Map<String, String> bob = member("Bob", "Ray");
		friends(ann, bob);
		CreateOrEditTopicActivity edit = customTopicChosenAsCustomAgain(bob);
		focus(edit, edit.findViewById(R.id.topic_name_input));
		edit.findViewById(R.id.save_button).performClick();
		assertEquals(bob.get("id"), Backend.db.find("topics", "name", "Rust-basics").get("customIds"));
	}

	@Test
	public void leavingCustomDropsTheChosenFriendsToken() throws Exception {
		friends(ann, member("Bob", "Ray"));
		CreateOrEditTopicActivity create = createScreen();
		ContactsCompletionView contacts = (ContactsCompletionView) create.findViewById(R.id.searchView);
		for (int choice : new int[] { R.id.custom_textview, R.id.world_textview, R.id.custom_textview }) {
			if (choice == R.id.world_textview) {
				contacts.addObject((FriendDetailsForCustomPrivacy) contacts.getAdapter().getItem(0));
				idle();
			}
			create.findViewById(R.id.visibilityLabel).performClick();
			latestDialog().findViewById(choice).performClick();
		}
		assertTrue(contacts.getObjects().isEmpty());
	}

	@Test
	public void aSaveAfterARefusedOneSendsTheUserNameEncodedOnce() throws Exception {
		topic(ann, "Rust basics", "WORLD");
		CreateOrEditTopicActivity create = createScreen();
		EditText name = (EditText) create.findViewById(R.id.topic_name_input);
		name.setText("Rust basics");
		focus(create, name);
		create.findViewById(R.id.save_button).performClick();
		name.setText("Go tips");
		PrintStream out = System.out;
		ByteArrayOutputStream urls = new ByteArrayOutputStream();
		System.setOut(new PrintStream(urls, true));
		try {
			create.findViewById(R.id.save_button).performClick();
		} finally {
			System.setOut(out);
		}
		assertTrue(urls.toString(), urls.toString().contains("&username=Ann+Lee&topicname=Go-tips&"));
	}
}
