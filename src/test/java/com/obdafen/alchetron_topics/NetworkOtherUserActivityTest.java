package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** Another user's network (NetworkOtherUserActivity): their friends, and a request to one of them. */
public class NetworkOtherUserActivityTest extends NetworkTestBase {

	/** Opens the network of the member, as the other user's menu does after their profile was opened. */
	private static NetworkOtherUserActivity openNetworkOf(Map<String, String> other) throws Exception {
		prefs().edit()
				.putString("OtherUserEncryptedUserId", other.get("id")).commit();
		final NetworkOtherUserActivity activity = Robolectric.buildActivity(NetworkOtherUserActivity.class).setup().get();
		waitFor(() -> activity.endlessAdapter != null);
		return activity;
	}

	private static TextView text(NetworkOtherUserActivity activity, int row, int id) {
		return (TextView) activity.endlessListView.getChildAt(row + 1).findViewById(id);
	}

	@Test
	public void addingOneOfTheirFriendsSendsARequestAndAnEmail() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		Map<String, String> bob = person("Bob", "Ray");
		Map<String, String> cy = person("Cy", "Fox");
		link(bob, cy, "A");
		signIn(ann);
		NetworkOtherUserActivity activity = openNetworkOf(bob);
		assertEquals("Cy Fox", text(activity, 0, R.id.networkotheruserusername).getText().toString());
		text(activity, 0, R.id.networkotheruseraddicon).performClick();
		waitFor(() -> Backend.db.table("mails").size() == 1);
		assertEquals("Request sent to user", text(activity, 0, R.id.networkOtherUserRequestMsg).getText().toString());
		Map<String, String> request = Backend.db.table("friends").get(1);
		assertEquals(ann.get("id") + cy.get("id") + "P", request.get("userId") + request.get("friendId") + request.get("status"));
		assertEquals("cy@example.com", Backend.db.table("mails").get(0).get("to"));
	}

	@Test
	public void addingYourselfIsRefusedAndARefusedRequestSendsNoEmail() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		Map<String, String> bob = person("Bob", "Ray");
		Map<String, String> cy = person("Cy", "Fox");
		link(bob, ann, "A");
		link(bob, cy, "A");
		link(ann, cy, "A");
		signIn(ann);
		NetworkOtherUserActivity activity = openNetworkOf(bob);
		text(activity, 0, R.id.networkotheruseraddicon).performClick();
		assertEquals("You cannot add your self to your network", ShadowToast.getTextOfLatestToast());
		text(activity, 1, R.id.networkotheruseraddicon).performClick();
		settle();
		assertEquals("Request sent to user", text(activity, 1, R.id.networkOtherUserRequestMsg).getText().toString());
		assertEquals(3, Backend.db.table("friends").size());
		assertEquals(0, Backend.db.table("mails").size());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageAndATapOpensThatFriendsProfile() throws Exception {
		Map<String, String> bob = person("Bob", "Ray");
		for (int i = 0; i < 12; i++) {
			link(bob, person("Friend" + (char) ('a' + i), "Doe"), "A");
		}
		signIn(person("Ann", "Lee"));
		final NetworkOtherUserActivity activity = openNetworkOf(bob);
		assertEquals(10, activity.endlessAdapter.getCount());
		activity.endlessListView.setSelection(activity.endlessListView.getCount() - 1);
		settle();
		assertEquals(12, activity.endlessAdapter.getCount());
		assertEquals("Friendl Doe", activity.endlessAdapter.getItem(11).getTopicIdOrFullName());
		activity.endlessListView.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		activity.endlessListView.performItemClick(activity.endlessListView.getChildAt(1), 1, 1);
		Intent profile = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserPhotoOtherUserActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("2", profile.getStringExtra("otherUseridForDetails"));
	}

	@Test
	public void onATabletTheRightSideStillOpensProfilesAfterTheNextPage() throws Exception {
		Map<String, String> bob = person("Bob", "Ray");
		for (int i = 0; i < 12; i++) {
			link(bob, person("Friend" + (char) ('a' + i), "Doe"), "A");
		}
		signIn(person("Ann", "Lee"));
		prefs().edit().putString("screenSize", "10")
				.commit();
		final NetworkOtherUserActivity activity = openNetworkOf(bob);
		assertEquals(10, activity.endlessAdapter.getCount());
		activity.endlessListView.setSelection(activity.endlessListView.getCount() - 1);
		settle();
		assertEquals(12, activity.endlessAdapter.getCount());
		ListView right = (ListView) activity.findViewById(R.id.networkotheruserleftSideListView);
		assertEquals(4, right.getAdapter().getCount());
		right.performItemClick(right.getChildAt(1), 1, 1);
		Intent profile = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserPhotoOtherUserActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("2", profile.getStringExtra("otherUseridForDetails"));
	}
}
