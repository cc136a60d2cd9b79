package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.backend.Db;

/** Friend requests (MyRequestActivity): the list, accepting, cancelling, an empty list, paging, tablets (a pushed request: PushTest). */
public class MyRequestActivityTest extends NetworkTestBase {

	private static MyRequestActivity open(Intent intent) throws Exception {
		final MyRequestActivity activity = Robolectric.buildActivity(MyRequestActivity.class, intent).setup().get();
		waitFor(() -> activity.adapter != null || activity.isFinishing());
		return activity;
	}

	/** Taps Respond on the row, then the choice of its popup. */
	private static void respond(MyRequestActivity activity, int row, int choice) {
		activity.endlessListView.getChildAt(row + 1).findViewById(R.id.notification_accept).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(choice).performClick();
	}

	private static TextView text(MyRequestActivity activity, int row, int id) {
		return (TextView) activity.endlessListView.getChildAt(row + 1).findViewById(id);
	}

	@Test
	public void acceptingARequestJoinsBothNetworks() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		final Map<String, String> request = link(person("Bob", "Ray"), ann, "P");
		signIn(ann);
		MyRequestActivity activity = open(new Intent());
		assertEquals("Bob Ray", text(activity, 0, R.id.notification_details).getText().toString());
		respond(activity, 0, R.id.accept_alchetron);
		waitFor(() -> "A".equals(request.get("status")));
		waitFor(() -> "0".equals(prefs()
				.getString("friendRequestsCount", "")));
		assertEquals("Request accepted", text(activity, 0, R.id.notification_status_text).getText().toString());
		assertEquals(View.GONE, text(activity, 0, R.id.notification_accept).getVisibility());
	}

	@Test
	public void acceptingARequestWithdrawnMeanwhileShowsTheServersAnswer() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		Map<String, String> request = link(person("Bob", "Ray"), ann, "P");
		signIn(ann);
		MyRequestActivity activity = open(new Intent());
		Backend.db.delete("friends", request.get("id"));
		respond(activity, 0, R.id.accept_alchetron);
		settle();
		assertEquals("This request is no longer pending", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Backend.db.table("friends").size());
	}

	@Test
	public void cancellingARequestRemovesItAfterTheConfirmation() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		link(person("Bob", "Ray"), ann, "P");
		link(person("Cy", "Fox"), ann, "P");
		signIn(ann);
		final MyRequestActivity activity = open(new Intent());
		assertEquals("Cy Fox", text(activity, 0, R.id.notification_details).getText().toString());
		respond(activity, 0, R.id.reject_alchetron);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> activity.adapter.getCount() == 1);
		assertEquals("Bob Ray", text(activity, 0, R.id.notification_details).getText().toString());
		assertEquals("Request cancelled", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Backend.db.table("friends").size());
	}

	@Test
	public void aSearchFindingAMemberListsHisName() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		link(person("Bob", "Ray"), ann, "P");
		signIn(ann);
		final MyRequestActivity activity = open(new Intent());
		activity.searchText = "Bob";
		activity.getSearchResults();
		waitFor(() -> "Bob".equals(activity.spaceText) && activity.endlessListView.getChildCount() > 1);
		assertEquals("Bob Ray", text(activity, 0, R.id.friend_first_name).getText().toString());
	}

	@Test
	public void withNoRequestsTheScreenOffersPeopleToAdd() throws Exception {
		signIn(person("Ann", "Lee"));
		MyRequestActivity activity = open(new Intent());
		assertTrue(activity.isFinishing());
		assertEquals(WelcomeToAlchetronActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFailedReloadKeepsTheCachedRequestsShown() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		link(person("Bob", "Ray"), ann, "P");
		signIn(ann);
		open(new Intent()).finish();
		// The server fails every call from now on.
		Backend.db = new Db() {
			@Override
			public synchronized List<Map<String, String>> table(String name) {
				throw new IllegalStateException("the database is down");
			}
		};
		MyRequestActivity activity = open(new Intent());
		settle();
		assertFalse(activity.isFinishing());
		assertEquals("Bob Ray", text(activity, 0, R.id.notification_details).getText().toString());
	}

	@Test
	public void onATabletTheFirstPageAlsoFillsTheRightSideAndKeepsTheNetworkSize() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		link(ann, person("Dan", "Moe"), "A");
		link(person("Bob", "Ray"), ann, "P");
		signIn(ann);
		prefs().edit().putString("screenSize", "10")
				.commit();
		MyRequestActivity activity = open(new Intent());
		assertEquals(1, activity.adapter.getCount());
		assertEquals("Bob Ray", text(activity, 0, R.id.notification_details).getText().toString());
		ListView right = (ListView) activity.findViewById(R.id.myRequestEndLessRightSideListView);
		assertEquals(4, right.getAdapter().getCount());
		assertEquals("Dan", ((TextView) right.getChildAt(1).findViewById(R.id.right_side_listview_row_name)).getText().toString());
		assertEquals("1", prefs().getString("TotalUsersInNetWork", ""));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageAndATapOpensTheSendersProfile() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		for (int i = 0; i < 12; i++) {
			link(person("Sender" + (char) ('a' + i), "Doe"), ann, "P");
		}
		signIn(ann);
		final MyRequestActivity activity = open(new Intent());
		assertEquals(10, activity.adapter.getCount());
		activity.endlessListView.setSelection(activity.endlessListView.getCount() - 1);
		settle();
		assertEquals(12, activity.adapter.getCount());
		assertEquals("Sendera", activity.adapter.getItem(11).getDisplayableVoltsOrFirstName());
		activity.endlessListView.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		activity.endlessListView.performItemClick(activity.endlessListView.getChildAt(1), 1, 1);
		Intent profile = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserPhotoOtherUserActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("13", profile.getStringExtra("otherUseridForDetails"));
	}
}
