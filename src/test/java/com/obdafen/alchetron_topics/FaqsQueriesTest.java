package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.backend.Db;

/** The FAQs, the messages the site sends its members, and the member's own queries. */
public class FaqsQueriesTest extends HomeTestBase {

	@Test
	public void theFaqsAreListed() throws Exception {
		signIn(member("Ann", "Lee"));
		row("faqs", "question", "How do I add a topic?", "answer", "Tap Topics, then Add.", "created", now(0));
		final FaqsActivity activity = Robolectric.buildActivity(FaqsActivity.class).setup().get();
		waitFor(() -> activity.faqsAdapter != null);
		settle();
		assertNotNull(text(activity, "How do I add a topic?"));
		assertNotNull(text(activity, "Tap Topics, then Add."));
	}

	@Test
	public void theMemberSeesMessagesToAllAndToTheMember() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		signIn(ann);
		row("faqMessages", "userId", "ALL", "message", "Welcome to all", "created", now(0));
		row("faqMessages", "userId", ann.get("id"), "message", "Hello Ann", "created", now(1));
		row("faqMessages", "userId", bob.get("id"), "message", "Hello Bob", "created", now(2));
		final FaqsMessagesActivity activity = Robolectric.buildActivity(FaqsMessagesActivity.class).setup().get();
		waitFor(() -> activity.endlessAdapter != null);
		settle();
		assertEquals(Backend.db.rows("faqMessages", "userId", "ALL").size() + 1, activity.endlessAdapter.getCount());
		assertNotNull(text(activity, "Hello Ann"));
		assertNotNull(text(activity, "Welcome to all"));
		assertNull(text(activity, "Hello Bob"));
	}

	@Test
	public void aPersonWhoseDetailsCannotBeLoadedIsNotShownWithTheDetailsOfAnother() throws Exception {
		signIn(member("Ann", "Lee"));
		final FaqsMessagesActivity messages = Robolectric.buildActivity(FaqsMessagesActivity.class).setup().get();
		waitFor(() -> messages.endlessAdapter != null);
		messages.rightSideFullItems.add(messages.new FaqsMessagesValueModel("", "", "", "", "", "", "", "", "", "", "", "999", "", "", ""));
		OtherUserClickListener tap = new OtherUserClickListener(messages);
		tap.onItemClick(null, null, 1, 1);
		assertEquals("This member is no longer available", ShadowToast.getTextOfLatestToast());
		// The server fails every call from now on.
		Backend.db = new Db() {
			@Override
			public synchronized List<Map<String, String>> table(String name) {
				throw new IllegalStateException("the database is down");
			}
		};
		tap.onItemClick(null, null, 1, 1);
		assertEquals("Could not load this member's profile. Please try again.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(messages).getNextStartedActivity());
	}

	@Test
	public void aTapOnAPersonOpensThatPersonsProfile() throws Exception {
		signIn(member("Ann", "Lee"));
		Map<String, String> bob = member("Bob", "Ray");
		final FaqsMessagesActivity messages = Robolectric.buildActivity(FaqsMessagesActivity.class).setup().get();
		waitFor(() -> messages.endlessAdapter != null);
		messages.rightSideFullItems.add(messages.new FaqsMessagesValueModel("", "", "", "", "", "", "", "", "", "", "", bob.get("id"), "", "", ""));
		new OtherUserClickListener(messages).onItemClick(null, null, 1, 1);
		assertEquals("Bob", pref("OtherUserFirstName"));
		assertEquals(bob.get("id"), shadowOf(messages).getNextStartedActivity().getStringExtra("otherUseridForDetails"));
	}

	@Test
	public void offlineTheMessagesAlertComesBackAfterItsOk() throws Exception {
		signIn(member("Ann", "Lee"));
		final FaqsMessagesActivity activity = Robolectric.buildActivity(FaqsMessagesActivity.class).setup().get();
		waitFor(() -> activity.endlessAdapter != null);
		offline();
		Backend.db = null; // the messages load fails
		new FaqsMessagesLoaderTask(activity).execute();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		confirmDialog();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	private QueriesActivity queries() throws Exception {
		final QueriesActivity activity = Robolectric.buildActivity(QueriesActivity.class).setup().get();
		waitFor(() -> activity.endlessAdapter != null);
		settle();
		return activity;
	}

	@Test
	public void aQueryIsDeletedAfterTheMemberConfirms() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		signIn(ann);
		row("queries", "userId", ann.get("id"), "question", "Why?", "created", now(0));
		Map<String, String> other = row("queries", "userId", ann.get("id"), "question", "How?", "answer", "So.", "created", now(1));
		final QueriesActivity activity = queries();
		ListView list = (ListView) activity.findViewById(R.id.endlesslistview);
		assertNotNull(text(listRow(list, 0), "So."));
		assertNotNull(text(listRow(list, 1), "Not answered yet"));
		listRow(list, 0).findViewById(R.id.queryDelete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("Query deleted", ShadowToast.getTextOfLatestToast());
		assertNull(Backend.db.find("queries", "id", other.get("id")));
		assertEquals(1, activity.endlessAdapter.getCount());
	}

	@Test
	public void aFullPageOfQueriesIsFollowedByTheNextOne() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		signIn(ann);
		for (int i = 1; i <= 12; i++) {
			row("queries", "userId", ann.get("id"), "question", "Question " + i, "created", now(i));
		}
		final QueriesActivity activity = queries();
		waitFor(() -> activity.endlessAdapter.getCount() == 12);
		assertEquals("Question 1", activity.endlessAdapter.getItem(11).getTopicNameOrQuestion());
	}

	/** The list's first row shows, and the people's list shows whole beside it. */
	private static void besideThePeople(ListView list, View people) {
		assertTrue(row(list, 0).isShown());
		Rect shown = new Rect();
		assertTrue(people.getGlobalVisibleRect(shown) && shown.width() == people.getWidth());
	}

	@Test
	public void onATabletTheFaqsTheSitesMessagesAndTheQueriesShowBesideThePeople() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		signIn(ann);
		row("faqs", "question", "How do I add a topic?", "answer", "Tap Topics, then Add.", "created", now(0));
		row("faqMessages", "userId", "ALL", "message", "Welcome to all", "created", now(0));
		row("queries", "userId", ann.get("id"), "question", "Why?", "created", now(0));
		onATablet();
		final FaqsActivity faqs = Robolectric.buildActivity(FaqsActivity.class).setup().get();
		waitFor(() -> faqs.faqsAdapter != null);
		besideThePeople(faqs.faqsListView, faqs.findViewById(R.id.friendsListView));
		final FaqsMessagesActivity messages = Robolectric.buildActivity(FaqsMessagesActivity.class).setup().get();
		waitFor(() -> messages.endlessAdapter != null);
		besideThePeople(messages.endlessListView, messages.findViewById(R.id.endlessrightview));
		((ListView) messages.findViewById(R.id.endlessrightview)).performItemClick(null, 0, 0); // the header row opens no one
		QueriesActivity queries = queries();
		besideThePeople((ListView) queries.findViewById(R.id.endlesslistview), queries.findViewById(R.id.rightSideList));
		((ListView) queries.findViewById(R.id.rightSideList)).performItemClick(null, 0, 0); // the header row opens no one
	}
}
