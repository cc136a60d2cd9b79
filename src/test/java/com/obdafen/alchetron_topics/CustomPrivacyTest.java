package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** Custom audiences: people and groups for a photo or a share (CustomPhotoPrivacyActivity), for a shared message (CustomSharedMessagePrivacyActivity). */
public class CustomPrivacyTest extends NetworkTestBase {

	private static CustomPhotoPrivacyActivity openPhotoAudience(Intent intent) throws Exception {
		final CustomPhotoPrivacyActivity activity = Robolectric.buildActivity(CustomPhotoPrivacyActivity.class, intent)
				.setup().get();
		waitFor(() -> activity.friendsAdapter != null);
		return activity;
	}

	@Test
	public void thePeopleChosenForAPhotoGoBackToTheUpload() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		link(ann, person("Bob", "Ray"), "A");
		signIn(ann);
		CustomPhotoPrivacyActivity activity = openPhotoAudience(new Intent().putExtra("activity", "uploadPhoto"));
		activity.findViewById(R.id.message_done_button).performClick();
		assertEquals("Please select atleast one user", activity.contactsView.getError().toString());
		assertFalse(activity.isFinishing());
		choose(activity.contactsView, "Bo");
		activity.findViewById(R.id.message_done_button).performClick();
		assertTrue(activity.isFinishing());
		Intent result = shadowOf(activity).getResultIntent();
		assertArrayEquals(new String[] { "2" }, result.getStringArrayExtra("arraySelectedId"));
		assertArrayEquals(new String[] { "friend" }, result.getStringArrayExtra("arraySelectedType"));
		assertEquals("CUSTOM", result.getStringExtra("visibility"));
		assertEquals("done", result.getStringExtra("flag"));
	}

	@Test
	public void cancelAndBackTellTheCallerNothingWasChosen() throws Exception {
		signIn(person("Ann", "Lee"));
		CustomPhotoPrivacyActivity cancelled = openPhotoAudience(new Intent().putExtra("activity", "uploadPhoto"));
		cancelled.findViewById(R.id.message_cancel_button).performClick();
		assertEquals("close", shadowOf(cancelled).getResultIntent().getStringExtra("flag"));
		CustomPhotoPrivacyActivity left = openPhotoAudience(new Intent().putExtra("activity", "uploadPhoto"));
		left.findViewById(R.id.customPrivacyBack).performClick();
		assertTrue(left.isFinishing());
		assertEquals("onback", shadowOf(left).getResultIntent().getStringExtra("flag"));
	}

	@Test
	public void aShareFromTellGoesToTheChosenPeople() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		link(ann, person("Bob", "Ray"), "A");
		signIn(ann);
		String share = RedSigmaConfigs.getSetting("PATH_REST") + "/ShareRest/createShare/?userId=1&photoId=NA&firstName=Ann"
				+ "&lastName=Lee&shareMessage=Hello&visibility=CUSTOM&shareModuleName=M&shareUrl=NA&sendUrl=N";
		CustomPhotoPrivacyActivity activity = openPhotoAudience(
				new Intent().putExtra("activity", "tell").putExtra("finalUrl", share).putExtra("defaultGallery", "N"));
		choose(activity.contactsView, "Bo");
		activity.findViewById(R.id.message_done_button).performClick();
		assertTrue(activity.isFinishing());
		assertEquals("Message shared successfully", ShadowToast.getTextOfLatestToast());
		Map<String, String> stored = Backend.db.table("shares").get(0);
		assertEquals("Hello|2|friend", stored.get("message") + "|" + stored.get("customIds") + "|" + stored.get("customCategories"));
	}

	@Test
	public void theAudienceOfASharedMessageShowsAndChanges() throws Exception {
		Map<String, String> ann = person("Ann", "Lee");
		link(ann, person("Bob", "Ray"), "A");
		link(person("Cy", "Fox"), ann, "A");
		signIn(ann);
		Map<String, String> share = new LinkedHashMap<String, String>();
		share.put("userId", "1");
		share.put("message", "Hello");
		share.put("visibility", "CUSTOM");
		share.put("customIds", "2");
		share.put("customCategories", "friend");
		Backend.db.insert("shares", share);
		CustomSharedMessagePrivacyActivity activity = Robolectric.buildActivity(CustomSharedMessagePrivacyActivity.class,
				new Intent().putExtra("shareMsgId", share.get("id")).putExtra("msgContents", "Hello all")).setup().get();
		ContactsCompletionView field = (ContactsCompletionView) activity.findViewById(R.id.searchView);
		assertEquals("Bob Ray", field.getObjects().get(0).getFriendOrGroupName());
		choose(field, "Cy");
		activity.findViewById(R.id.message_done_button).performClick();
		assertEquals("Hello all|CUSTOM|2,3", share.get("message") + "|" + share.get("visibility") + "|" + share.get("customIds"));
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("Hello all", result.getStringExtra("updatedMsg"));
		assertEquals("save", result.getStringExtra("flag"));
	}
}
