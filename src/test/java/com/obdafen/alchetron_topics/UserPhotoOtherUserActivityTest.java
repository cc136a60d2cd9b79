package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.backend.MessageReplyRest;

/** Another member's profile (a tap on a member anywhere): their header, the photos one may see, network and messages. */
public class UserPhotoOtherUserActivityTest extends PhotosTestBase {

	static UserPhotoOtherUserActivity open(Map<String, String> viewer, Map<String, String> member) throws Exception {
		signIn(viewer);
		Intent intent = new Intent().putExtra("otherUseridForDetails", member.get("id"));
		final UserPhotoOtherUserActivity activity = Robolectric.buildActivity(UserPhotoOtherUserActivity.class, intent)
				.setup().get();
		waitFor(() -> activity.photoAdapter != null);
		return activity;
	}

	@Test
	public void showsTheMemberAndThePhotosTheViewerMaySee() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> bob = member("Bob", "Ray");
		photo(ann, "Beach", "WORLD");
		photo(ann, "Hills", "NETWORK");
		photo(ann, "Diary", "SELF");
		UserPhotoOtherUserActivity activity = open(bob, ann);
		assertEquals("Ann Lee", ((TextView) activity.findViewById(R.id.userName)).getText().toString());
		assertEquals(1, activity.photoAdapter.getCount());
		assertTrue(texts(row(activity.photoListView, "Beach")).startsWith("Beach|Volt|0|0|"));
		friends(bob, ann);
		activity = open(bob, ann);
		assertEquals(2, activity.photoAdapter.getCount());
	}

	@Test
	public void addsTheMemberToTheNetwork() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> bob = member("Bob", "Ray");
		UserPhotoOtherUserActivity activity = open(bob, ann);
		activity.findViewById(R.id.addToNetworkText).performClick();
		assertEquals("Request sent to user", ShadowToast.getTextOfLatestToast());
		Map<String, String> request = Backend.db.table("friends").get(0);
		assertEquals(bob.get("id"), request.get("userId"));
		assertEquals(ann.get("id"), request.get("friendId"));
		assertEquals("P", request.get("status"));
	}

	@Test
	public void voltsAPhotoOfTheSecondPage() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		final Map<String, String> first = photo(ann, "P1", "WORLD");
		for (int i = 2; i <= 12; i++) {
			photo(ann, "P" + i, "WORLD");
		}
		final UserPhotoOtherUserActivity activity = open(member("Bob", "Ray"), ann);
		assertEquals(10, activity.photoAdapter.getCount());
		activity.loadData();
		waitFor(() -> activity.photoAdapter.getCount() == 12);
		activity.photoListView.setSelection(12);
		row(activity.photoListView, "P1|").findViewById(R.id.textViewTopicVolt1).performClick();
		waitFor(() -> "1".equals(first.get("volts")));
		assertEquals("Bob Ray volted your photo", Backend.db.rows("notifications", "userId", ann.get("id")).get(0).get("text"));
	}

	@Test
	public void messageOpensAConversationWithTheMember() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		String msgId = MessageReplyRest.addReply(ann.get("id"), bob.get("id"), null, "N", "Hi Bob", "", "", "").get("msgId");
		UserPhotoOtherUserActivity activity = open(bob, ann);
		activity.findViewById(R.id.messageText).performClick();
		Intent compose = shadowOf(activity).getNextStartedActivity();
		assertEquals(SendMessageToOtherUserActivity.class.getName(), compose.getComponent().getClassName());
		assertEquals(ann.get("id"), compose.getStringExtra("otherUserId"));
		assertEquals("newMsg", compose.getStringExtra("sharedFrom"));
		assertEquals(msgId, compose.getStringExtra("msgId"));
	}

	@Test
	public void offlineTheLastLoadedProfileIsShownWithItsPhotos() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> bob = member("Bob", "Ray");
		photo(ann, "Beach", "WORLD");
		open(bob, ann);
		offline();
		UserPhotoOtherUserActivity activity = open(bob, ann);
		assertTrue(activity.photoAdapter instanceof UserPhotoOtherUserActivity.EndlessListItemAdapter);
		assertEquals("Beach|0|", texts(row(activity.photoListView, "Beach")));
	}
}
