package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** My network (MyNetworkActivity): the friends, a friend's profile, removing a friend, refresh, paging and offline. */
public class MyNetworkActivityTest extends NetworkTestBase {

	private static MyNetworkActivity open() throws Exception {
		final MyNetworkActivity activity = Robolectric.buildActivity(MyNetworkActivity.class).setup().get();
		waitFor(() -> activity.friendsAdapter != null);
		return activity;
	}

	private static String name(MyNetworkActivity activity, int row) {
		return ((TextView) activity.friendsList.getChildAt(row + 1).findViewById(R.id.networkNameTextView)).getText()
				.toString();
	}

	@Test
	public void listsMyFriendsAndATapOpensTheFriendsProfile() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		Map<String, String> bob = person("Bob", "Ray");
		link(ann, bob, "A");
		link(person("Cy", "Fox"), ann, "P");
		signIn(ann);
		MyNetworkActivity activity = open();
		assertEquals(1, activity.friendsAdapter.getCount());
		assertEquals("Bob Ray", name(activity, 0));
		View row = activity.friendsList.getChildAt(1);
		activity.friendsList.performItemClick(row, 1, 1);
		Intent profile = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserPhotoOtherUserActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(bob.get("id"), profile.getStringExtra("otherUseridForDetails"));
	}

	@Test
	public void removingAFriendDropsTheLinkTheRowAndTheStoredFriend() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		link(ann, person("Bob", "Ray"), "A");
		Map<String, String> cy = person("Cy", "Fox");
		link(cy, ann, "A");
		signIn(ann);
		final MyNetworkActivity activity = open();
		activity.friendsList.getChildAt(1).findViewById(R.id.removeTextView).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> activity.friendsAdapter.getCount() == 1);
		assertEquals("Cy Fox", name(activity, 0));
		assertEquals("User removed from your network", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Backend.db.table("friends").size());
		assertEquals(cy.get("id"), prefs().getString("userIdArrayList", ""));
	}

	@Test
	public void theSearchFieldOpensTheSearchScreen() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		link(ann, person("Bob", "Ray"), "A");
		signIn(ann);
		MyNetworkActivity activity = open();
		activity.searchEditText.requestFocus();
		assertEquals(CommonSearchActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pullingDownReloadsTheFriendsAndUploadsTheContacts() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		link(ann, person("Bob", "Ray"), "A");
		signIn(ann);
		final MyNetworkActivity activity = open();
		link(person("Cy", "Fox"), ann, "A");
		activity.onRefresh();
		waitFor(() -> activity.friendsAdapter.getCount() == 2);
		assertEquals("Cy Fox", name(activity, 1));
		Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UploadContactsService.class.getName(), upload.getComponent().getClassName());
		assertEquals("9876543210", upload.getStringExtra("mobileNumber"));
		RoboCursor contacts = new RoboCursor();
		contacts.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
		contacts.setResults(new Object[][] { { "Dan", "+91 98765-00000" } });
		shadowOf(activity.getContentResolver()).setCursor(Phone.CONTENT_URI, contacts);
		Robolectric.buildService(UploadContactsService.class, upload).create().startCommand(0, 1);
		// the upload runs on a thread of its own, and reports a failure before the thread ends
		waitFor(() -> Backend.db.table("contacts").size() == 1 && Thread.getAllStackTraces().values().stream()
				.noneMatch(stack -> Arrays.toString(stack).contains(UploadContactsService.class.getName())));
		assertEquals(0, Backend.db.table("errorReports").size()
				+ activity.getFilesDir().list((folder, name) -> name.endsWith(".stacktrace")).length);
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageAlsoOverTheOneKeptFromTheLastVisit() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		for (int i = 0; i < 12; i++) {
			link(ann, person("Friend" + (char) ('a' + i), "Doe"), "A");
		}
		signIn(ann);
		for (int visit = 0; visit < 2; visit++) {
			final MyNetworkActivity activity = open();
			assertEquals(10, activity.friendsAdapter.getCount());
			activity.friendsList.setSelection(activity.friendsList.getCount() - 1);
			settle();
			assertEquals(12, activity.friendsAdapter.getCount());
			assertEquals(12, activity.allValues.size());
			assertEquals("Friendl Doe", activity.friendsAdapter.getItem(11).getTopicNameOrFullName());
			assertEquals(View.GONE, activity.progressBar.getVisibility());
			activity.finish();
		}
	}

	@Test
	public void offlineTheLastListShowsAndWithoutOneTheRetryMessageWhoseTapReloads() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		link(ann, person("Bob", "Ray"), "A");
		signIn(ann);
		open().finish();
		offline();
		MyNetworkActivity cached = Robolectric.buildActivity(MyNetworkActivity.class).setup().get();
		assertEquals("Bob Ray", name(cached, 0));
		assertEquals(View.VISIBLE, cached.noInternetLayout.getVisibility());
		cached.deleteFile("MyNetwork.dat");
		final MyNetworkActivity empty = Robolectric.buildActivity(MyNetworkActivity.class).setup().get();
		assertNull(empty.friendsAdapter);
		assertEquals("No Internet Tap to Retry ", empty.noInternetText.getText().toString());
		online();
		empty.noInternetLayout.performClick();
		waitFor(() -> empty.friendsAdapter != null);
		assertEquals("Bob Ray", name(empty, 0));
		assertEquals(View.GONE, empty.noInternetLayout.getVisibility());
	}

	@Test
	public void onATabletTheRightSideSuggestsPeopleAndATapOpensTheirProfile() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		link(ann, person("Bob", "Ray"), "A");
		Map<String, String> cy = person("Cy", "Fox");
		cy.put("volts", "9");
		signIn(ann);
		prefs().edit().putString("screenSize", "10")
				.commit();
		MyNetworkActivity activity = open();
		assertEquals(1, activity.friendsAdapter.getCount());
		ListView right = (ListView) activity.findViewById(R.id.rightSideList);
		assertEquals(4, right.getAdapter().getCount());
		View second = right.getChildAt(2);
		assertEquals("Cy Fox", ((TextView) second.findViewById(R.id.right_side_listview_row_name)).getText().toString());
		right.performItemClick(right.getChildAt(0), 0, 0); // the header row opens no one
		right.performItemClick(second, 2, 2);
		assertEquals(cy.get("id"), shadowOf(activity).getNextStartedActivity().getStringExtra("otherUseridForDetails"));
	}
}
