package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** A group's members screen, opened from the group's conversation: its members, leaving, the picture. */
public class GroupMembersActivityTest extends MessagesTestBase {

	/** The group's conversation, opened from the inbox. */
	private static MessageReplyActivity conversation(Map<String, String> group) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageReplyActivity.class)
				.putExtra("msgId", group.get("msgId")).putExtra("isGroup", "Y").putExtra("toUserId", group.get("id"))
				.putExtra("groupName", group.get("name")).putExtra("groupDataGrid", "").putExtra("groupDataGridPic", "");
		final MessageReplyActivity activity = Robolectric.buildActivity(MessageReplyActivity.class, intent).setup().get();
		waitFor(() -> activity.messageAdapter != null);
		return activity;
	}

	/** Taps the conversation's title and opens the members screen it starts. */
	private static GroupMembersActivity members(MessageReplyActivity conversation) throws Exception {
		conversation.findViewById(R.id.titleLayoutDetails).performClick();
		Intent intent = shadowOf(conversation).peekNextStartedActivityForResult().intent;
		final GroupMembersActivity activity = Robolectric.buildActivity(GroupMembersActivity.class, intent).setup().get();
		waitFor(() -> activity.adapter != null);
		return activity;
	}

	@Test
	public void theTitleOfAGroupConversationListsItsMembersAndATapOpensOne() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray"), cy = member("Cy", "Day");
		Map<String, String> group = group("Team", ann, bob, cy);
		signIn(bob);
		GroupMembersActivity activity = members(conversation(group));

		assertEquals("Team", ((TextView) activity.findViewById(R.id.groupNameId)).getText().toString());
		assertTrue(texts(shownRow(activity.membersListView, "Ann Lee")).contains("Admin"));
		assertEquals("[Bob Ray]", texts(shownRow(activity.membersListView, "Bob Ray")).toString());
		shownRow(activity.membersListView, "Cy Day");

		tapRow(activity.membersListView, "Cy Day");
		Intent profile = next(activity);
		assertEquals(UserPhotoOtherUserActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(cy.get("id"), profile.getStringExtra("otherUseridForDetails"));
		tapRow(activity.membersListView, "Bob Ray");
		assertEquals(UserProfileActivity.class.getName(), next(activity).getComponent().getClassName());
	}

	@Test
	public void aFirstLoadThatFailsOnceThePhoneIsOfflineSaysSo() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		signIn(bob);
		MessageReplyActivity conversation = conversation(group("Team", ann, bob));
		conversation.findViewById(R.id.titleLayoutDetails).performClick();
		Intent intent = shadowOf(conversation).peekNextStartedActivityForResult().intent;
		synchronized (stubs.backend.Backend.class) { // the backend answers the first load only after this block
			Robolectric.buildActivity(GroupMembersActivity.class, intent).setup();
			offline();
			stubs.backend.Backend.db = null; // and then fails
		}
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aMemberWhoLeavesIsTakenBackToTheInbox() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		Map<String, String> group = group("Team", ann, bob);
		signIn(bob);
		MessageReplyActivity conversation = conversation(group);
		GroupMembersActivity activity = members(conversation);

		focus(activity, activity.leaveGroupButton);
		activity.leaveGroupButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ann.get("id"), group.get("memberIds"));
		assertTrue(activity.isFinishing());

		ShadowActivity.IntentForResult opened = shadowOf(conversation).getNextStartedActivityForResult();
		shadowOf(conversation).receiveResult(opened.intent, shadowOf(activity).getResultCode(),
				shadowOf(activity).getResultIntent());
		assertTrue(conversation.isFinishing());
		assertEquals("true", shadowOf(conversation).getResultIntent().getStringExtra("reload"));
	}

	@Test
	public void theAdminsNewGroupPictureIsUploaded() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> group = group("Team", ann, member("Bob", "Ray"));
		signIn(ann);
		final GroupMembersActivity activity = members(conversation(group));

		activity.findViewById(R.id.groupPicId).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(UploadSinglePhotoActivity.class.getName(), chooser.intent.getComponent().getClassName());
		assertEquals("group", chooser.intent.getStringExtra("calledFrom"));
		File photo = File.createTempFile("team", ".jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
				new Intent().putExtra("all_path", new String[] { photo.getPath() }).putExtra("array_edittext", "")
						.putExtra("visibility", "WORLD"));

		waitFor(() -> group.get("pic").length() != 0);
		waitFor(() -> group.get("pic").equals(MessagesActivity.savedSearchText));
		activity.onBackPressed();
		assertEquals("true", shadowOf(activity).getResultIntent().getStringExtra("hasChangedGroupNameOrLeft"));
	}

	@Test
	public void aRenameOnTheEditScreenShowsOnTheMembersScreenAndInTheConversation() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		friends(ann, bob);
		Map<String, String> group = group("Team", ann, bob);
		signIn(ann);
		MessageReplyActivity conversation = conversation(group);
		GroupMembersActivity activity = members(conversation);
		assertEquals("Y", activity.getIntent().getStringExtra("isAdmin"));

		activity.findViewById(R.id.editGroupId).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
		CreateOrEditGroupActivity edit = Robolectric.buildActivity(CreateOrEditGroupActivity.class, opened.intent)
				.setup().get();
		type(edit, edit.findViewById(R.id.editText1), "Team two");
		edit.findViewById(R.id.button2).performClick();
		shadowOf(activity).receiveResult(opened.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("Team two", ((TextView) activity.findViewById(R.id.groupNameId)).getText().toString());

		activity.onBackPressed();
		opened = shadowOf(conversation).getNextStartedActivityForResult();
		shadowOf(conversation).receiveResult(opened.intent, shadowOf(activity).getResultCode(),
				shadowOf(activity).getResultIntent());
		assertEquals("Team two", ((TextView) conversation.findViewById(R.id.titleLayoutDetails)).getText().toString());
		assertEquals("Team two", group.get("name"));
	}

	@Test
	public void afterTheAdminRemovesAMemberATapOpensTheMemberTapped() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray"), cy = member("Cy", "Day");
		friends(ann, bob);
		friends(ann, cy);
		Map<String, String> group = group("Team", ann, bob, cy);
		signIn(ann);
		GroupMembersActivity activity = members(conversation(group));

		activity.findViewById(R.id.editGroupId).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
		CreateOrEditGroupActivity edit = Robolectric.buildActivity(CreateOrEditGroupActivity.class, opened.intent)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ContactsCompletionView chosen = (ContactsCompletionView) edit.findViewById(R.id.searchView1);
		chosen.removeObject((FriendDetailsForCustomPrivacy) chosen.getObjects().get(0));
		shadowOf(Looper.getMainLooper()).idle();
		edit.findViewById(R.id.button2).performClick();
		shadowOf(activity).receiveResult(opened.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals(ann.get("id") + "," + cy.get("id"), group.get("memberIds"));

		tapRow(activity.membersListView, "Cy Day");
		assertEquals(cy.get("id"), next(activity).getStringExtra("otherUseridForDetails"));
	}
}
