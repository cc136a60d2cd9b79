package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The inbox: the user's conversations, newest first, and what a tap on one opens. */
public class MessagesActivityTest extends MessagesTestBase {

	private static MessagesActivity inbox() throws Exception {
		final MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class).setup().get();
		waitFor(() -> activity.messagesListView.getAdapter() != null);
		return activity;
	}

	/** The texts of each conversation row, top to bottom (the list's first row is its search header). */
	private static List<List<String>> rows(MessagesActivity activity) {
		ListView list = activity.messagesListView;
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	@Test
	public void showsEachConversationWithItsLastMessageAndOpensItOnATap() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray"), cy = member("Cy", "Day");
		Map<String, String> hello = say(bob, ann, "Hello Ann");
		Map<String, String> team = group("Team", ann, bob, cy);
		MessagesActivity activity;
		say(cy, ann, "Hi");
		signIn(ann);
		activity = inbox();

		List<List<String>> rows = rows(activity);
		assertEquals(3, rows.size());
		assertTrue(rows.get(0).toString(), rows.get(0).contains("Cy Day") && rows.get(0).contains("Hi"));
		assertTrue(rows.get(1).toString(), rows.get(1).contains("Team"));
		assertTrue(rows.get(2).toString(), rows.get(2).contains("Bob Ray") && rows.get(2).contains("Hello Ann")
				&& rows.get(2).contains("1"));

		tapRow(activity.messagesListView, "Bob Ray");
		Intent open = next(activity);
		assertEquals(MessageReplyActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(hello.get("msgId"), open.getStringExtra("msgId"));
		assertEquals("N", open.getStringExtra("isGroup"));
		assertEquals(bob.get("id"), open.getStringExtra("toUserId"));

		tapRow(activity.messagesListView, "Team");
		open = next(activity);
		assertEquals("Y", open.getStringExtra("isGroup"));
		assertEquals(team.get("id"), open.getStringExtra("toUserId"));
		assertEquals("Team", open.getStringExtra("groupName"));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		for (int i = 0; i < 12; i++) {
			say(member("M" + i, "X"), ann, "text " + i);
		}
		signIn(ann);
		final MessagesActivity activity = inbox();
		assertTrue(rows(activity).get(0).contains("text 11"));

		// the first page fits the tall screen, so the list is at its end and loads the next page
		waitFor(() -> rows(activity).size() == 12);
		assertTrue(rows(activity).get(11).contains("text 0"));
	}

	@Test
	public void aConversationThatReturnsWithReloadShowsTheInboxAnew() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		say(bob, ann, "first");
		signIn(ann);
		final MessagesActivity activity = inbox();
		tapRow(activity.messagesListView, "Bob Ray");
		Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
		say(ann, bob, "second");

		shadowOf(activity).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("reload", "true"));
		waitFor(() -> rows(activity).get(0).contains("second"));
	}

	@Test
	public void offlineWithNothingSavedOffersARetryThatLoads() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		say(member("Bob", "Ray"), ann, "hello");
		signIn(ann);
		offline();
		final MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.noInternetLayout.getVisibility());

		online();
		activity.noInternetLayout.performClick();
		waitFor(() -> activity.messagesListView.getAdapter() != null && rows(activity).size() == 1);
		assertEquals(View.GONE, activity.noInternetLayout.getVisibility());
	}

	@Test
	public void offlineShowsTheSavedInbox() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		say(member("Bob", "Ray"), ann, "hello");
		signIn(ann);
		inbox();
		offline();
		MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class).setup().get();
		assertTrue(rows(activity).get(0).contains("hello"));
	}

	@Test
	public void aTabletShowsThreePeopleBesideTheConversations() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		friends(ann, bob);
		say(bob, ann, "hello");
		signIn(ann);
		prefs().edit()
				.putString("screenSize", "10.1").commit();
		MessagesActivity activity = inbox();

		assertEquals(1, rows(activity).size());
		assertTrue(rows(activity).get(0).contains("hello"));
		assertTrue(row(activity.messagesListView, 0).isShown());
		ListView right = (ListView) activity.findViewById(R.id.right_side_view_messages);
		assertEquals(4, right.getAdapter().getCount());
		assertEquals("[Bob Ray]", texts(right.getAdapter().getView(1, null, right)).toString());
	}

	@Test
	public void aPushedMessageRaisesTheMessagesBadgeToTheUnreadCount() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		say(bob, ann, "one");
		say(bob, ann, "two");
		signIn(ann);
		prefs().edit()
				.putString("unreadMsgCount", "2").commit();
		MessagesActivity activity = inbox();
		TextView badge = (TextView) activity.findViewById(R.id.tvcountmsg);
		assertEquals("2", badge.getText().toString());

		String msgId = say(bob, ann, "three").get("msgId");
		Robolectric.buildIntentService(GCMIntentService.class, new Intent(GCMRegistrar.INTENT_FROM_GCM_MESSAGE)
				.putExtra("message", "messageReply").putExtra("msgId", msgId).putExtra("isGroup", "N")
				.putExtra("friendName", "Bob Ray").putExtra("friendId", bob.get("id")).putExtra("messageType", "M"))
				.create().handleIntent();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3", badge.getText().toString());
	}
}
