package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.Backend;

/** The notifications: the list, a push that brings one in, the badge, and where a tap leads. */
public class HomeNotificationsActivityTest extends HomeTestBase {

	private Map<String, String> ann, bob;

	private void notification(String type, String text, String itemId) {
		row("notifications", "userId", ann.get("id"), "fromUserId", bob.get("id"), "type", type, "text", text,
				"itemId", itemId, "seen", "N", "created", now(0));
	}

	private HomeNotificationsActivity open() throws Exception {
		final HomeNotificationsActivity activity = Robolectric.buildActivity(HomeNotificationsActivity.class).setup().get();
		waitFor(() -> activity.notificationsAdapter != null);
		settle();
		return activity;
	}

	private void signInAnnWithFriendBob() {
		ann = member("Ann", "Lee");
		bob = member("Bob", "Ray");
		friends(ann, bob);
		signIn(ann);
	}

	/** What the push service (GCM) hands the app for a new notification. */
	private static void push(String module) {
		Intent push = new Intent(GCMRegistrar.INTENT_FROM_GCM_MESSAGE).putExtra("message", module).putExtra("volts", "5")
				.putExtra("friendName", "Bob Ray").putExtra("topicName", "Astronomy").putExtra("profilePic", "http://127.0.0.1/b.jpg");
		Robolectric.buildService(GCMIntentService.class, push).create().startCommand(0, 1);
	}

	@Test
	public void theMembersNotificationsAreListedNewestFirst() throws Exception {
		signInAnnWithFriendBob();
		Map<String, String> topic = row("topics", "userId", ann.get("id"), "name", "Astronomy", "volts", "1");
		notification("T", "Bob Ray volted your topic", topic.get("id"));
		notification("SM", "Bob Ray volted your message", "1");
		HomeNotificationsActivity activity = open();
		assertEquals(2, activity.notificationsAdapter.getCount());
		assertNotNull(text(listRow(activity.notificationsListView, 0), "Bob Ray volted your message"));
		assertNotNull(text(listRow(activity.notificationsListView, 1), "Astronomy"));
	}

	@Test
	public void aPushBringsTheNewNotificationToTheTopAndMarksThemSeen() throws Exception {
		signInAnnWithFriendBob();
		notification("SM", "Bob Ray volted your message", "1");
		final HomeNotificationsActivity activity = open();
		notification("PH", "Bob Ray volted your photo", "7");
		push("voltsModule");
		waitFor(() -> activity.notificationsAdapter.getCount() == 2);
		assertEquals("PH", activity.notificationsAdapter.getItem(0).getDisplayableTopicCommentCountOrModule());
		for (Map<String, String> seen : Backend.db.rows("notifications", "userId", ann.get("id"))) {
			assertEquals("Y", seen.get("seen"));
		}
		assertEquals("5", prefs().getString("userVolts", "0"));
	}

	@Test
	public void aPushBringsTheFirstNotificationIntoTheEmptyList() throws Exception {
		signInAnnWithFriendBob();
		final HomeNotificationsActivity activity = Robolectric.buildActivity(HomeNotificationsActivity.class).setup().get();
		waitFor(() -> !activity.findViewById(R.id.loading_search_progress).isShown());
		notification("PH", "Bob Ray volted your photo", "7");
		push("voltsModule");
		waitFor(() -> activity.notificationsAdapter != null && activity.notificationsAdapter.getCount() == 1);
	}

	@Test
	public void pushesCountOnTheBadgeAndTheListClearsTheCount() throws Exception {
		signInAnnWithFriendBob();
		HomepageUpdatesActivity home = Robolectric.buildActivity(HomepageUpdatesActivity.class).setup().get();
		final TextView badge = (TextView) home.findViewById(R.id.tvcountnotification);
		push("topicsPush");
		waitFor(() -> settled() && badge.getText().toString().equals("1"));
		// One push after the other, as the push service handles them on its one thread.
		for (int i = 2; i <= 10; i++) {
			push("topicsPush");
			final String count = String.valueOf(i);
			waitFor(() -> prefs().getString("totalNotificationsCount", "0").equals(count));
		}
		waitFor(() -> settled() && badge.getText().toString().equals("9+"));
		Robolectric.buildActivity(HomeNotificationsActivity.class).setup();
		assertEquals("0", prefs().getString("totalNotificationsCount", "?"));
	}

	@Test
	public void tappingANotificationOpensWhatItIsAbout() throws Exception {
		signInAnnWithFriendBob();
		Map<String, String> topic = row("topics", "userId", ann.get("id"), "name", "Astronomy", "volts", "1");
		notification("T", "Bob Ray volted your topic", topic.get("id"));
		notification("SM", "Bob Ray volted your message", "3");
		notification("AM", "A message from the architect", "");
		HomeNotificationsActivity activity = open();
		listRow(activity.notificationsListView, 0).findViewById(R.id.otherProfileLayout).performClick();
		assertEquals(FaqsMessagesActivity.class.getName(), startedName());
		listRow(activity.notificationsListView, 1).findViewById(R.id.otherProfileLayout).performClick();
		assertEquals(MyShareMessagesActivity.class.getName(), startedName());
		assertNotNull(ann.get("lastActivity"));
		listRow(activity.notificationsListView, 2).findViewById(R.id.dataTopic).performClick();
		Intent files = nextStarted();
		assertEquals(TopicFilesActivity.class.getName(), files.getComponent().getClassName());
		assertEquals(topic.get("id"), files.getStringExtra("topicid"));
		listRow(activity.notificationsListView, 2).findViewById(R.id.userProfileImageView).performClick();
		assertEquals(bob.get("id"), nextStarted().getStringExtra("otherUseridForDetails"));
	}

	@Test
	public void aFullPageIsFollowedByTheNextOne() throws Exception {
		signInAnnWithFriendBob();
		for (int i = 1; i <= 12; i++) {
			notification("SM", "Bob Ray volted your message " + i, String.valueOf(i));
		}
		final HomeNotificationsActivity activity = open();
		waitFor(() -> activity.notificationsAdapter.getCount() == 12);
		assertEquals("volted your message 1", activity.notificationsAdapter.getItem(11).getVisibilityOrUpdateText());
	}

	@Test
	public void leavingWhileTheCachedPageIsRefreshedStillLoadsTheNextPageOnReturn() throws Exception {
		signInAnnWithFriendBob();
		for (int i = 1; i <= 12; i++) {
			notification("SM", "Bob Ray volted your message " + i, String.valueOf(i));
		}
		final HomeNotificationsActivity first = open();
		waitFor(() -> first.notificationsAdapter.getCount() == 12);
		ActivityController<HomeNotificationsActivity> screen;
		// The backend's calls hold its lock, so the refresh gets no answer before the screen is left.
		synchronized (Backend.class) {
			screen = Robolectric.buildActivity(HomeNotificationsActivity.class).setup().pause().stop();
		}
		final HomeNotificationsActivity activity = screen.restart().resume().get();
		waitFor(() -> settled() && activity.notificationsAdapter.getCount() == 12);
	}

	@Test
	public void onATabletPeopleShowBesideTheListAndATapOpensOne() throws Exception {
		signInAnnWithFriendBob();
		notification("SM", "Bob Ray volted your message", "1");
		onATablet();
		HomeNotificationsActivity activity = open();
		assertEquals(1, activity.notificationsAdapter.getCount());
		assertTrue(row(activity.notificationsListView, 0).isShown());
		ListView people = (ListView) activity.findViewById(R.id.right_list);
		assertNotNull(text(people, "Bob Ray"));
		tapRow(people, -1); // the header row opens no one
		tapRow(people, 0);
		assertEquals(bob.get("id"), nextStarted().getStringExtra("otherUseridForDetails"));
	}
}
