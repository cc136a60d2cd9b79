package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.backend.Backend;

/** Creating a group from the inbox, and editing or leaving it from its members screen. */
public class CreateOrEditGroupActivityTest extends MessagesTestBase {

	private static CreateOrEditGroupActivity start(Intent intent) {
		CreateOrEditGroupActivity activity = Robolectric.buildActivity(CreateOrEditGroupActivity.class, intent).setup()
				.get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static ContactsCompletionView members(Activity activity) {
		return (ContactsCompletionView) activity.findViewById(R.id.searchView1);
	}

	/** Picks the suggestion with the name, as a tap in the field's drop-down does. */
	private static void pick(Activity activity, String name) {
		ListAdapter suggestions = members(activity).getAdapter();
		for (int i = 0; i < suggestions.getCount(); i++) {
			FriendDetailsForCustomPrivacy friend = (FriendDetailsForCustomPrivacy) suggestions.getItem(i);
			if (friend.getFriendOrGroupName().equals(name)) {
				members(activity).addObject(friend);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no suggestion " + name);
	}

	private static List<String> chips(Activity activity) {
		List<String> names = new ArrayList<String>();
		for (Object friend : members(activity).getObjects()) {
			names.add(((FriendDetailsForCustomPrivacy) friend).getFriendOrGroupName());
		}
		return names;
	}

	@Test
	public void aGroupCreatedFromTheInboxHoldsTheChosenFriends() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray"), cy = member("Cy", "Day");
		friends(ann, bob);
		friends(cy, ann);
		signIn(ann);
		MessagesActivity inbox = Robolectric.buildActivity(MessagesActivity.class).setup().get();
		inbox.findViewById(R.id.fab_float_button).performClick();
		CreateOrEditGroupActivity activity = start(shadowOf(inbox).getNextStartedActivityForResult().intent);

		type(activity, activity.findViewById(R.id.editText1), "Weekend trip");
		pick(activity, "Cy Day");
		activity.findViewById(R.id.button2).performClick();

		Map<String, String> group = Backend.db.find("groups", "name", "Weekend trip");
		assertEquals(ann.get("id"), group.get("adminId"));
		assertEquals(ann.get("id") + "," + cy.get("id"), group.get("memberIds"));
		assertTrue(activity.isFinishing());
		assertEquals("true", shadowOf(activity).getResultIntent().getStringExtra("reload"));
	}

	@Test
	public void aGroupNeedsAMemberBeforeItIsCreated() {
		Map<String, String> ann = member("Ann", "Lee");
		friends(ann, member("Bob", "Ray"));
		signIn(ann);
		CreateOrEditGroupActivity activity = start(new Intent().putExtra("activity", "...."));
		type(activity, activity.findViewById(R.id.editText1), "Alone");
		activity.findViewById(R.id.button2).performClick();

		assertEquals("Select atleast one member", String.valueOf(members(activity).getError()));
		assertTrue(Backend.db.table("groups").isEmpty());
		assertFalse(activity.isFinishing());
	}

	/** The edit screen of the group, opened from its members screen by its admin or a member. */
	private static CreateOrEditGroupActivity edit(Map<String, String> group, String isAdmin) {
		return start(new Intent().putExtra("activity", "messageReply").putExtra("groupId", group.get("id"))
				.putExtra("isAdmin", isAdmin).putExtra("msgId", group.get("msgId"))
				.putExtra("groupName", group.get("name")));
	}

	@Test
	public void theAdminRenamesTheGroupAndRemovesAMember() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray"), cy = member("Cy", "Day");
		friends(ann, bob);
		friends(ann, cy);
		Map<String, String> group = group("Team", ann, bob, cy);
		signIn(ann);
		CreateOrEditGroupActivity activity = edit(group, "Y");
		assertEquals("Team", ((EditText) activity.findViewById(R.id.editText1)).getText().toString());
		assertEquals("[Bob Ray, Cy Day]", chips(activity).toString());

		type(activity, activity.findViewById(R.id.editText1), "Team two");
		members(activity).removeObject((FriendDetailsForCustomPrivacy) members(activity).getObjects().get(1));
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.button2).performClick();

		assertEquals("Team two", group.get("name"));
		assertEquals(ann.get("id") + "," + bob.get("id"), group.get("memberIds"));
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("true", result.getStringExtra("hasChangedGroupNameOrLeft"));
		assertEquals("Team two", result.getStringExtra("newGroupName"));
	}

	@Test
	public void aMemberMayOnlyRenameTheGroup() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		friends(ann, bob);
		Map<String, String> group = group("Team", ann, bob);
		signIn(bob);
		CreateOrEditGroupActivity activity = edit(group, "N");
		assertFalse(members(activity).isShown());

		type(activity, activity.findViewById(R.id.editText1), "Our team");
		activity.findViewById(R.id.button2).performClick();
		assertEquals("Our team", group.get("name"));
		assertEquals(ann.get("id") + "," + bob.get("id"), group.get("memberIds"));
	}

	@Test
	public void leavingFromTheEditScreenAsksFirst() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		friends(ann, bob);
		Map<String, String> group = group("Team", ann, bob);
		signIn(bob);
		CreateOrEditGroupActivity activity = edit(group, "N");

		focus(activity, activity.findViewById(R.id.editText1));
		activity.findViewById(R.id.button3).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("Do you want to leave this group ?"));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(ann.get("id"), group.get("memberIds"));
		assertTrue(activity.isFinishing());
		assertEquals("leaveGroup", shadowOf(activity).getResultIntent().getStringExtra("groupInfo"));
	}
}
