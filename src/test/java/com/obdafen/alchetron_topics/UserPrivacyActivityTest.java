package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** Privacy (UserPrivacyActivity): blocked users, blocking, who sees my email, email messages. */
public class UserPrivacyActivityTest extends NetworkTestBase {

	private static void block(Map<String, String> who, Map<String, String> whom) {
		row("blocks", "userId", who.get("id"), "blockedId", whom.get("id"), "created", "01 Jan 2020");
	}

	private static UserPrivacyActivity open() throws Exception {
		final UserPrivacyActivity activity = Robolectric.buildActivity(UserPrivacyActivity.class).setup().get();
		waitFor(() -> activity.endlessAdapter != null);
		return activity;
	}

	private static String blockedName(UserPrivacyActivity activity, int row) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) activity.endlessListView.getChildAt(row + 1).findViewById(R.id.display_users_list_name)).getText()
				.toString();
	}

	@Test
	public void unblockingAUserAfterTheConfirmation() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		block(ann, person("Bob", "Ray"));
		block(ann, person("Cy", "Fox"));
		signIn(ann);
		UserPrivacyActivity activity = open();
		assertEquals("Cy Fox", blockedName(activity, 0));
		activity.endlessListView.getChildAt(1).findViewById(R.id.display_users_list_visibility).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Bob Ray", blockedName(activity, 0));
		assertEquals("User unblocked", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Backend.db.table("blocks").size());
	}

	@Test
	public void scrollingToTheEndLoadsMoreBlockedUsers() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		for (int i = 0; i < 12; i++) {
			block(ann, person("Blocked" + (char) ('a' + i), "Doe"));
		}
		signIn(ann);
		final UserPrivacyActivity activity = open();
		assertEquals(10, activity.endlessAdapter.getCount());
		activity.endlessListView.setSelection(activity.endlessListView.getCount() - 1);
		settle();
		assertEquals(12, activity.endlessAdapter.getCount());
		assertEquals("Blockeda", activity.endlessAdapter.getItem(11).getDisplayableVoltsOrFirstName());
		assertEquals(View.GONE, activity.progressBar.getVisibility());
	}

	@Test
	public void blockingAFriendTakesThemOutOfMyNetworkAndANextBlockSendsOnlyTheNextOne() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		link(ann, person("Bob", "Ray"), "A");
		link(ann, person("Cy", "Fox"), "A");
		signIn(ann);
		UserPrivacyActivity activity = open();
		choose(activity.blockUsersInput, "Bo");
		activity.findViewById(R.id.btnBlock).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Bob Ray", blockedName(activity, 0));
		assertEquals("2", Backend.db.table("blocks").get(0).get("blockedId"));
		assertEquals(1, Backend.db.table("friends").size());
		Backend.db.table("blocks").clear(); // Bob unblocked meanwhile: he must not be blocked again
		choose(activity.blockUsersInput, "Cy");
		activity.findViewById(R.id.btnBlock).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Cy Fox", blockedName(activity, 0));
		assertEquals(1, Backend.db.table("blocks").size());
		assertEquals("3", Backend.db.table("blocks").get(0).get("blockedId"));
	}

	@Test
	public void choosingWhoSeesMyEmail() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		link(ann, person("Bob", "Ray"), "A");
		signIn(ann);
		UserPrivacyActivity activity = open();
		activity.visibilitySpinner.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("FRIENDS", ann.get("emailVisibility"));
		assertEquals("Your email is now visible to your network", ShadowToast.getTextOfLatestToast());
		activity.visibilitySpinner.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		choose(activity.findViewById(R.id.privacyFriendsList), "Bo");
		activity.findViewById(R.id.privacyCustomHintTextView).performClick();
		assertEquals("Custom", ann.get("emailVisibility"));
		assertEquals("2", ann.get("emailVisibilityIds"));
	}

	@Test
	public void theStoredSettingsShowAndEmailMessagesSwitchOnAndOff() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		ann.put("emailVisibility", "FRIENDS");
		ann.put("emailMessages", "N");
		signIn(ann);
		UserPrivacyActivity activity = open();
		assertEquals("Network", activity.visibilitySpinner.getSelectedItem());
		assertEquals("No users blocked yet.", activity.blockedUsersHeader.getText().toString());
		assertEquals(View.GONE, activity.blockedUsersHeader.getVisibility());
		TextView messages = (TextView) activity.findViewById(R.id.onOffmessages);
		assertEquals("OFF", messages.getText().toString());
		activity.findViewById(R.id.userprivacyEmailMessageLayout).performClick();
		assertEquals("ON", messages.getText().toString());
		assertEquals("Y", ann.get("emailMessages"));
		assertEquals("Email messages are on", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onATabletTheHeaderAndRightSideRowsStayOutOfTheBlockedList() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		link(ann, person("Bob", "Ray"), "A");
		block(ann, person("Cy", "Fox"));
		signIn(ann);
		prefs().edit().putString("screenSize", "10")
				.commit();
		UserPrivacyActivity activity = open();
		assertEquals(1, activity.endlessAdapter.getCount());
		assertEquals("Cy Fox", blockedName(activity, 0));
		assertEquals(3, activity.rightSideValues.size());
		assertEquals("2", activity.rightSideValues.get(0).getTopicIdOrBlockedUserId());
	}
}
