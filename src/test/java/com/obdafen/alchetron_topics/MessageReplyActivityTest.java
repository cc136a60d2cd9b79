package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.android.gcm.GCMRegistrar;
import com.obdafen.grid.utilities.UploadMessagePhotosService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.backend.MessageReplyRest;

/** A conversation: reading it, writing and deleting in it, and what arrives while it is open. */
public class MessageReplyActivityTest extends MessagesTestBase {

	/** Opens the conversation with the friend as the inbox does. */
	private static MessageReplyActivity open(String msgId, Map<String, String> friend) throws Exception {
		final MessageReplyActivity activity = start(msgId, friend);
		waitFor(() -> activity.messageAdapter != null);
		return activity;
	}

	private static MessageReplyActivity start(String msgId, Map<String, String> friend) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageReplyActivity.class)
				.putExtra("msgId", msgId).putExtra("isGroup", "N").putExtra("toUserId", friend.get("id"))
				.putExtra("friendName", friend.get("firstname") + " " + friend.get("lastname")).putExtra("friendPic", "");
		return Robolectric.buildActivity(MessageReplyActivity.class, intent).setup().get();
	}

	/** The texts of each message, oldest first (the list's first row is its header). */
	private static List<List<String>> rows(MessageReplyActivity activity) {
		ListView list = activity.messageListView;
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	@Test
	public void openingAConversationShowsItsMessagesAndMarksThemRead() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		String msgId = say(bob, ann, "Hello Ann").get("msgId");
		say(ann, bob, "Hi Bob");
		say(bob, ann, "How are you?");
		signIn(ann);
		prefs().edit()
				.putString("unreadMsgCount", "2").commit();

		MessageReplyActivity activity = open(msgId, bob);
		List<List<String>> rows = rows(activity);
		assertEquals(3, rows.size());
		assertTrue(rows.get(0).toString(), rows.get(0).contains("Hello Ann") && rows.get(0).contains("Bob Ray"));
		assertTrue(rows.get(1).toString(), rows.get(1).contains("Hi Bob") && rows.get(1).contains("Ann Lee"));
		assertTrue(rows.get(2).toString(), rows.get(2).contains("How are you?"));
		assertTrue(texts(activity).contains("Bob Ray"));
		// On the phone the title has room, and a one-to-one conversation shows no group's card.
		layOut(activity.messageListView);
		assertTrue(activity.findViewById(R.id.titleLayoutDetails).getWidth() > 0);
		assertFalse(texts(activity).contains("Group details"));
		// Ann had two unread messages; the server now counts none, and the badges' count follows.
		assertEquals("0", prefs().getString("unreadMsgCount", ""));
	}

	@Test
	public void onATabletTheMessagesShowBesideTheFriendsPicture() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		String msgId = say(bob, ann, "Hello Ann").get("msgId");
		signIn(ann);
		prefs().edit()
				.putString("screenSize", "10.1").commit();
		assertTrue(row(open(msgId, bob).messageListView, 0).isShown());
	}

	/** Twelve messages, "message 0" to "message 11", from one member to the other, who signs in. */
	private static String twelveMessagesSignedIn(Map<String, String> from, Map<String, String> to) throws Exception {
		String msgId = say(from, to, "message 0").get("msgId");
		for (int i = 1; i < 12; i++) {
			say(from, to, "message " + i);
		}
		signIn(to);
		return msgId;
	}

	@Test
	public void scrollingToTheTopLoadsTheOlderMessagesAboveThem() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		String msgId = twelveMessagesSignedIn(bob, ann);
		final MessageReplyActivity activity = open(msgId, bob);
		assertEquals(10, rows(activity).size());
		assertTrue(rows(activity).get(0).contains("message 2"));
		assertTrue(rows(activity).get(9).contains("message 11"));

		activity.loadData();
		waitFor(() -> rows(activity).size() == 12);
		assertTrue(rows(activity).get(0).contains("message 0"));
		assertTrue(rows(activity).get(2).contains("message 2"));
		assertTrue(rows(activity).get(11).contains("message 11"));
	}

	@Test
	public void anOlderPageReadFromTheCacheLinesUpWithWhatTheRowsTapsRead() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		String msgId = twelveMessagesSignedIn(bob, ann);
		final MessageReplyActivity first = open(msgId, bob);
		first.loadData();
		waitFor(() -> rows(first).size() == 12);

		// Opened again, the screen reads both pages from the cache, then from the server.
		MessageReplyActivity activity = open(msgId, bob);
		NetworkTestBase.settle();
		activity.loadData();
		NetworkTestBase.settle();
		assertEquals(12, activity.cachedMessages.size());
		for (int i = 0; i < 12; i++) {
			assertEquals(activity.messageAdapter.getItem(i).getMessageReplyId(),
					activity.cachedMessages.get(i).getMessageReplyId());
		}
	}

	@Test
	public void sendingATextAddsItToTheConversation() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		String msgId = say(bob, ann, "Hello Ann").get("msgId");
		signIn(ann);
		final MessageReplyActivity activity = open(msgId, bob);

		type(activity, activity.messageEditText, "Fine, thanks");
		activity.findViewById(R.id.sendMessageToolbar).performClick();
		waitFor(() -> activity.messageEditText.getText().length() == 0);
		List<Map<String, String>> stored = Backend.db.rows("messageReplies", "msgId", msgId);
		assertEquals(2, stored.size());
		assertEquals("Fine, thanks", stored.get(1).get("text"));
		assertEquals(ann.get("id"), stored.get(1).get("fromUserId"));
		List<List<String>> rows = rows(activity);
		assertTrue(rows.toString(), rows.get(rows.size() - 1).contains("Fine, thanks"));
	}

	@Test
	public void messageUsFromTheMenuReachesTheSupportMember() throws Exception {
		CommonSearchActivity menu = SlidingMenuTest.openMenu("Jaguar", null);
		menu.findViewById(R.id.messageView).performClick();
		final MessageReplyActivity activity = Robolectric.buildActivity(MessageReplyActivity.class, next(menu)).setup().get();
		waitFor(() -> activity.messageAdapter != null);

		type(activity, activity.messageEditText, "Hello team");
		activity.findViewById(R.id.sendMessageToolbar).performClick();
		waitFor(() -> activity.messageEditText.getText().length() == 0);
		Map<String, String> sent = Backend.db.find("messageReplies", "text", "Hello team");
		assertEquals("D1B5B28F07182D3818397AF6F351F469", sent.get("toUserId"));
	}

	@Test
	public void offlineNothingIsSentAndARetryLoadsTheConversation() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		String msgId = say(bob, ann, "Hello Ann").get("msgId");
		signIn(ann);
		offline();
		final MessageReplyActivity activity = start(msgId, bob);
		assertEquals(View.VISIBLE, activity.noInternetLayout.getVisibility());
		type(activity, activity.messageEditText, "Are you there?");
		activity.findViewById(R.id.sendMessageToolbar).performClick();
		assertEquals(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"), ShadowToast.getTextOfLatestToast());
		assertEquals(1, Backend.db.table("messageReplies").size());

		online();
		activity.noInternetLayout.performClick();
		waitFor(() -> activity.messageAdapter != null && rows(activity).size() == 1);
		assertEquals(View.GONE, activity.noInternetLayout.getVisibility());
	}

	@Test
	public void aLongPressOnOwnMessageDeletesItAfterAsking() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		String msgId = say(bob, ann, "Hello Ann").get("msgId");
		Map<String, String> mine = say(ann, bob, "Hi Bob");
		signIn(ann);
		MessageReplyActivity activity = open(msgId, bob);

		shownRow(activity.messageListView, "Hi Bob").findViewById(R.id.cardRoot2).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.photoDelete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("Do you want to delete this message ?"));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(Backend.db.find("messageReplies", "id", mine.get("id")));
		assertEquals("Message deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows(activity).size());
		assertTrue(rows(activity).get(0).contains("Hello Ann"));
	}

	@Test
	public void aPhotoChosenForTheConversationIsUploadedAndShown() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		String msgId = say(bob, ann, "Hello Ann").get("msgId");
		signIn(ann);
		final MessageReplyActivity activity = open(msgId, bob);

		activity.findViewById(R.id.addPhotos).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(UploadUserPhotoActivity.class.getName(), chooser.intent.getComponent().getClassName());
		assertEquals("true", chooser.intent.getStringExtra("fromMsgReply"));
		File photo = File.createTempFile("beach", ".jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
				new Intent().putExtra("all_path", new String[] { photo.getPath() })
						.putExtra("array_edittext", new String[] { "At the beach" }).putExtra("visibility", "World"));
		Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(UploadMessagePhotosService.class, upload).create().startCommand(0, 1);

		waitFor(() -> rows(activity).size() == 2);
		Map<String, String> stored = Backend.db.rows("messageReplies", "msgId", msgId).get(1);
		assertEquals("At the beach", stored.get("caption"));
		assertTrue(rows(activity).get(1).toString(), rows(activity).get(1).contains("At the beach"));
	}

	/** Chooses new photos with these captions in the open conversation and returns the upload service's intent that it starts. */
	private static Intent startPhotoUpload(MessageReplyActivity activity, String... captions) throws Exception {
		activity.findViewById(R.id.addPhotos).performClick();
		String[] paths = new String[captions.length];
		for (int i = 0; i < captions.length; i++) {
			File photo = File.createTempFile(captions[i], ".jpg");
			Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
			paths[i] = photo.getPath();
		}
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("all_path", paths).putExtra("array_edittext", captions).putExtra("visibility", "World"));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	@Test
	public void photosSentWhileAnotherConversationsPhotosUploadEachReachTheirOwnConversation() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray"), cid = member("Cid", "Moe");
		String withBob = say(bob, ann, "Hello Ann").get("msgId");
		String withCid = say(cid, ann, "Hi Ann").get("msgId");
		signIn(ann);
		Intent first = startPhotoUpload(open(withBob, bob), "one", "two", "three");
		Intent second = startPhotoUpload(open(withCid, cid), "four");
		Robolectric.buildService(UploadMessagePhotosService.class, first).create().startCommand(0, 1)
				.withIntent(second).startCommand(0, 2);
		waitFor(() -> Backend.db.table("messageReplies").size() == 6);
		for (String caption : new String[] { "one", "two", "three" }) {
			assertEquals(withBob, Backend.db.find("messageReplies", "caption", caption).get("msgId"));
		}
		assertEquals(withCid, Backend.db.find("messageReplies", "caption", "four").get("msgId"));
	}

	@Test
	public void aPhotoSentInANewConversationTakesTheSayHiHintAway() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		signIn(ann);
		final MessageReplyActivity activity = open("NA", bob);
		assertEquals(View.VISIBLE, activity.emptyHintText.getVisibility());
		Robolectric.buildService(UploadMessagePhotosService.class, startPhotoUpload(activity, "beach")).create().startCommand(0, 1);
		waitFor(() -> rows(activity).size() == 1);
		assertEquals(View.GONE, activity.emptyHintText.getVisibility());
	}

	@Test
	public void aPushedMessageOfTheOpenConversationIsShown() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		String msgId = say(bob, ann, "Hello Ann").get("msgId");
		signIn(ann);
		final MessageReplyActivity activity = open(msgId, bob);

		say(bob, ann, "Are you there?");
		Intent push = new Intent(GCMRegistrar.INTENT_FROM_GCM_MESSAGE).putExtra("message", "messageReply")
				.putExtra("msgId", msgId).putExtra("isGroup", "N").putExtra("friendName", "Bob Ray")
				.putExtra("friendId", bob.get("id")).putExtra("messageType", "M");
		Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();

		waitFor(() -> rows(activity).size() == 2);
		assertTrue(rows(activity).get(1).contains("Are you there?"));
	}

	@Test
	public void aLongPressOnAnotherMembersPhotoOffersItsDownloadButNoDelete() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		String url = Backend.storeFile("sunset.jpg", new byte[] { 1, 2, 3 });
		String msgId = MessageReplyRest.addReply(bob.get("id"), ann.get("id"), null, "N", "", url, url, "Sunset")
				.get("msgId");
		signIn(ann);
		MessageReplyActivity activity = open(msgId, bob);

		shownRow(activity.messageListView, "Sunset").findViewById(R.id.photo_img).performLongClick();
		View options = ShadowDialog.getLatestDialog().findViewById(R.id.photoDownload).getRootView();
		assertEquals("[Download]", texts(options).toString());
	}
}
