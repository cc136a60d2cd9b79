package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** Editing a shared message: its text and who sees it, chosen friends included. */
public class EditShareMessagesActivityTest extends SharesTestBase {

	private static EditShareMessagesActivity edit(Map<String, String> share) {
		Intent intent = new Intent().putExtra("userName", "Ann Lee").putExtra("visibility", share.get("visibility"))
				.putExtra("shareMsgId", share.get("id")).putExtra("currentName", share.get("message"));
		EditShareMessagesActivity edit = Robolectric.buildActivity(EditShareMessagesActivity.class, intent).setup().get();
		shadowOf(edit).setCurrentFocus(edit.findViewById(R.id.shareMessage));
		return edit;
	}

	private static void visibility(Activity edit, int option) {
		edit.findViewById(R.id.visibility_imgview).performClick();
		ShadowDialog.getLatestDialog().findViewById(option).performClick();
	}

	@Test
	public void aCustomAudienceIsChosenOnItsScreenAndHandedBack() {
		Map<String, String> share = share(ann, "For some", "WORLD");
		EditShareMessagesActivity edit = edit(share);
		((EditText) edit.findViewById(R.id.shareMessage)).setText("For Bob");
		visibility(edit, R.id.custom);
		Intent started = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(CustomSharedMessagePrivacyActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("For Bob", started.getStringExtra("msgContents"));
		CustomSharedMessagePrivacyActivity audience = Robolectric
				.buildActivity(CustomSharedMessagePrivacyActivity.class, started).setup().get();
		ContactsCompletionView field = (ContactsCompletionView) audience.findViewById(R.id.searchView);
		field.addObject((FriendDetailsForCustomPrivacy) field.getAdapter().getItem(0));
		idle();
		shadowOf(audience).setCurrentFocus(field);
		audience.findViewById(R.id.message_done_button).performClick();
		assertEquals("CUSTOM", share.get("visibility"));
		assertEquals(bob.get("id"), share.get("customIds"));
		assertEquals("For Bob", share.get("message"));
		shadowOf(edit).receiveResult(started, shadowOf(audience).getResultCode(), shadowOf(audience).getResultIntent());
		assertTrue(edit.isFinishing());
		assertEquals("CUSTOM", shadowOf(edit).getResultIntent().getStringExtra("newVisibility"));
		assertEquals("For Bob", shadowOf(edit).getResultIntent().getStringExtra("updatedMsg"));
	}

	@Test
	public void aClosedAudienceScreenLeavesTheShareForTheWorld() {
		Map<String, String> share = share(ann, "Hi", "SELF");
		EditShareMessagesActivity edit = edit(share);
		visibility(edit, R.id.custom);
		Intent started = shadowOf(edit).getNextStartedActivityForResult().intent;
		shadowOf(edit).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("flag", "close"));
		assertFalse(edit.isFinishing());
		edit.findViewById(R.id.saveTopicButton).performClick();
		assertEquals("WORLD", share.get("visibility"));
		assertEquals("WORLD", shadowOf(edit).getResultIntent().getStringExtra("newVisibility"));
	}

	@Test
	public void aShareDeletedMeanwhileIsNotSaved() {
		Map<String, String> share = share(ann, "Gone", "WORLD");
		EditShareMessagesActivity edit = edit(share);
		Backend.db.delete("shares", share.get("id"));
		edit.findViewById(R.id.saveTopicButton).performClick();
		assertEquals("This message no longer exists", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void cancelLeavesTheShareAsItWas() {
		Map<String, String> share = share(ann, "Keep", "Network");
		EditShareMessagesActivity edit = edit(share);
		((EditText) edit.findViewById(R.id.shareMessage)).setText("Changed");
		edit.findViewById(R.id.cancelTopicButton).performClick();
		assertTrue(edit.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
		assertEquals("Keep", share.get("message"));
	}
}
