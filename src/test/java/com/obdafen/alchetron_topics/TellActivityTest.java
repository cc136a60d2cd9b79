package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.backend.MessagesRest;

/** The compose screen: sharing with the world, the network, oneself or chosen friends; messages and mail to friends and groups. */
public class TellActivityTest extends SharesTestBase {

	private static Intent fromMenu() {
		return new Intent().putExtra("shareModuleName", "M").putExtra("sharedFrom", "slidingMenu")
				.putExtra("moduleDataId", "slidingMenu").putExtra("creatorId", "slidingMenu");
	}

	private static TellActivity open(Intent intent) {
		return Robolectric.buildActivity(TellActivity.class, intent).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		EditText field = (EditText) activity.findViewById(id);
		field.setText(text);
		shadowOf(activity).setCurrentFocus(field);
	}

	/** Taps a mode button (message or mail) and waits for the friends it offers. */
	private static void mode(final TellActivity tell, int button) throws Exception {
		tell.findViewById(button).performClick();
		waitFor(() -> tell.scrollView.getVisibility() == View.VISIBLE);
	}

	/** Picks the suggestion with the name, as a tap in the field's drop-down does. */
	private static void pick(ContactsCompletionView field, String name) {
		ListAdapter suggestions = field.getAdapter();
		for (int i = 0; i < suggestions.getCount(); i++) {
			FriendDetailsForCustomPrivacy friend = (FriendDetailsForCustomPrivacy) suggestions.getItem(i);
			if (friend.getFriendOrGroupName().equals(name)) {
				field.addObject(friend);
				idle();
				return;
			}
		}
		throw new AssertionError("no suggestion " + name);
	}

	/** Chooses the visibility in the dialog of the visibility button. */
	private static void visibility(TellActivity tell, int option) {
		tell.findViewById(R.id.shareMsg).performClick();
		ShadowDialog.getLatestDialog().findViewById(option).performClick();
	}

	/** Bob's group "Team" with Ann in it, made through the backend's own call; returns its row. */
	private Map<String, String> team() {
		Map<String, String> q = new LinkedHashMap<String, String>();
		q.put("userId", bob.get("id"));
		q.put("groupName", "Team");
		q.put("friendIds", ann.get("id"));
		new MessagesRest().createContactList(q);
		return Backend.db.find("groups", "name", "Team");
	}

	private static List<Map<String, String>> messages(String conversation) {
		return Backend.db.rows("messageReplies", "msgId", conversation);
	}

	@Test
	public void theSlidingMenuOpensTellAndAShareGoesToTheWorld() throws Exception {
		Activity topics = Robolectric.buildActivity(TopicsActivity.class).setup().get();
		topics.findViewById(R.id.ivsettings).performClick();
		idle();
		topics.findViewById(R.id.tellLayout).performClick();
		final TellActivity tell = open(shadowOf(topics).getNextStartedActivity());
		type(tell, R.id.tellMessageBody, "Hello world");
		tell.findViewById(R.id.sendButtonNew).performClick();
		assertEquals(HomepageUpdatesActivity.class.getName(), startedName());
		waitFor(() -> tell.isFinishing());
		assertEquals("Message shared successfully", ShadowToast.getTextOfLatestToast());
		Map<String, String> share = Backend.db.find("shares", "userId", ann.get("id"));
		assertEquals("Hello world", share.get("message"));
		assertEquals("WORLD", share.get("visibility"));
	}

	@Test
	public void aMemberWithATwoWordFirstNameSharesUnderIt() throws Exception {
		setPref("firstname", "Mary Ann");
		final TellActivity tell = open(fromMenu());
		type(tell, R.id.tellMessageBody, "Hi all");
		tell.findViewById(R.id.sendButtonNew).performClick();
		waitFor(() -> tell.isFinishing());
		assertEquals("Mary Ann", Backend.db.find("shares", "message", "Hi all").get("firstName"));
	}

	@Test
	public void aShareForOneselfOpensMySharedMessages() throws Exception {
		final TellActivity tell = open(fromMenu());
		visibility(tell, R.id.shareSelf);
		type(tell, R.id.tellMessageBody, "Note to self");
		tell.findViewById(R.id.sendButtonNew).performClick();
		assertEquals(MyShareMessagesActivity.class.getName(), startedName());
		waitFor(() -> tell.isFinishing());
		assertEquals("SELF", Backend.db.find("shares", "message", "Note to self").get("visibility"));
	}

	@Test
	public void aPhotoIsSharedWithItsPicture() throws Exception {
		final TellActivity tell = open(new Intent().putExtra("shareModuleName", "PH").putExtra("sharedFrom", "dataModule")
				.putExtra("bigpic", "http://pics/big.jpg").putExtra("shareDataName", "Beach").putExtra("moduleDataId", "7")
				.putExtra("creatorId", ann.get("id")));
		visibility(tell, R.id.shareNetwork);
		type(tell, R.id.tellMessageBody, "");
		tell.findViewById(R.id.sendButtonNew).performClick();
		waitFor(() -> tell.isFinishing());
		Map<String, String> share = Backend.db.find("shares", "userId", ann.get("id"));
		assertEquals("Network", share.get("visibility"));
		assertEquals("7", share.get("itemId"));
		assertTrue(share.get("shareUrl").contains("title=Beach"));
		assertTrue(share.get("shareUrl").contains("[replacePic]/"));
	}

	@Test
	public void aTopicIsSharedWithItsLink() throws Exception {
		final TellActivity tell = open(new Intent().putExtra("topicId", "5").putExtra("shareModuleName", "T")
				.putExtra("sharedFrom", "dataModule").putExtra("moduleDataId", "5").putExtra("shareDataName", "Birds")
				.putExtra("creatorId", bob.get("id")));
		type(tell, R.id.tellMessageBody, "Look");
		tell.findViewById(R.id.sendButtonNew).performClick();
		waitFor(() -> tell.isFinishing());
		Map<String, String> share = Backend.db.find("shares", "message", "Look");
		assertEquals("5", share.get("itemId"));
		assertEquals("Y", share.get("sendUrl"));
		assertTrue(share.get("shareUrl").contains("&module=T&id=5&"));
	}

	@Test
	public void aFeedItemIsSharedWithTheLinkTheFeedGave() throws Exception {
		final TellActivity tell = open(new Intent().putExtra("sharedFrom", "homePage").putExtra("shareModuleName", "SM")
				.putExtra("moduleDataId", "3").putExtra("creatorId", bob.get("id")).putExtra("shareDataName", "News")
				.putExtra("url", java.net.URLEncoder.encode("<b>Big</b> news", "UTF-8")));
		type(tell, R.id.tellMessageBody, "See this");
		tell.findViewById(R.id.sendButtonNew).performClick();
		waitFor(() -> tell.isFinishing());
		Map<String, String> share = Backend.db.find("shares", "message", "See this");
		assertEquals("<b>Big</b> news", share.get("shareUrl"));
		assertEquals("SM", share.get("moduleName"));
	}

	@Test
	public void aCustomShareGoesToTheFriendsChosenOnTheAudienceScreen() throws Exception {
		TellActivity tell = open(fromMenu());
		type(tell, R.id.tellMessageBody, "Just you");
		visibility(tell, R.id.shareCustom);
		Intent started = shadowOf(tell).getNextStartedActivityForResult().intent;
		assertEquals(CustomPhotoPrivacyActivity.class.getName(), started.getComponent().getClassName());
		final CustomPhotoPrivacyActivity audience = Robolectric.buildActivity(CustomPhotoPrivacyActivity.class, started)
				.setup().get();
		waitFor(() -> audience.contactsView.getAdapter() != null);
		pick(audience.contactsView, "Bob Ray");
		audience.findViewById(R.id.message_done_button).performClick();
		assertTrue(audience.isFinishing());
		Map<String, String> share = Backend.db.find("shares", "message", "Just you");
		assertEquals("CUSTOM", share.get("visibility"));
		assertEquals(bob.get("id"), share.get("customIds"));
		shadowOf(tell).receiveResult(started, Activity.RESULT_OK, null);
		assertEquals(HomepageUpdatesActivity.class.getName(), startedName());
		assertEquals("WORLD", tell.visibility);
	}

	@Test
	public void aCustomShareFromTheMenuNeedsAMessage() {
		TellActivity tell = open(fromMenu());
		visibility(tell, R.id.shareCustom);
		assertNull(shadowOf(tell).getNextStartedActivity());
		assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());
		assertEquals("WORLD", tell.visibility);
	}

	@Test
	public void aMessageToAFriendGoesIntoTheirConversation() throws Exception {
		TellActivity tell = open(fromMenu());
		mode(tell, R.id.sendMessageButton);
		pick(tell.recipientView, "Bob Ray");
		type(tell, R.id.tellMessageBody, "Hi Bob");
		tell.findViewById(R.id.sendButtonNew).performClick();
		assertEquals(MessagesActivity.class.getName(), startedName());
		waitFor(() -> "Message sent".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> reply = Backend.db.find("messageReplies", "fromUserId", ann.get("id"));
		assertEquals("Hi Bob", reply.get("text"));
		assertEquals(bob.get("id"), reply.get("toUserId"));
	}

	@Test
	public void aMessageToAGroupOpensTheGroupsConversation() throws Exception {
		Map<String, String> team = team();
		TellActivity tell = open(fromMenu());
		mode(tell, R.id.sendMessageButton);
		pick(tell.recipientView, "Team");
		type(tell, R.id.tellMessageBody, "Hi team");
		tell.findViewById(R.id.sendButtonNew).performClick();
		Intent conversation = shadowOf(tell).getNextStartedActivityForResult().intent;
		assertEquals(MessageReplyActivity.class.getName(), conversation.getComponent().getClassName());
		assertEquals("Y", conversation.getStringExtra("isGroup"));
		assertEquals(team.get("msgId"), conversation.getStringExtra("msgId"));
		assertEquals("Team", conversation.getStringExtra("groupName"));
		waitFor(() -> messages(team.get("msgId")).size() == 1);
		assertEquals("Hi team", messages(team.get("msgId")).get(0).get("text"));
	}

	@Test
	public void aMessageAboutAPhotoCarriesThePicture() throws Exception {
		Map<String, String> photo = new LinkedHashMap<String, String>();
		photo.put("userId", ann.get("id"));
		photo.put("url", "http://pics/small.jpg");
		Backend.db.insert("photos", photo);
		TellActivity tell = open(new Intent().putExtra("shareModuleName", "PH").putExtra("sharedFrom", "dataModule")
				.putExtra("bigpic", "http://pics/big.jpg").putExtra("shareDataName", "Beach")
				.putExtra("moduleDataId", photo.get("id")).putExtra("creatorId", ann.get("id")));
		mode(tell, R.id.sendMessageButton);
		pick(tell.recipientView, "Bob Ray");
		type(tell, R.id.tellMessageBody, "My beach");
		tell.findViewById(R.id.sendButtonNew).performClick();
		waitFor(() -> "Message sent".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("My beach<br><img src=\"http://pics/small.jpg\">", Backend.db.find("messageReplies", "fromUserId", ann.get("id")).get("text"));
	}

	@Test
	public void theInboxsNewMessageButtonOpensTellReadyForAMessage() throws Exception {
		MessagesActivity inbox = Robolectric.buildActivity(MessagesActivity.class).setup().get();
		inbox.findViewById(R.id.fab_float_button_tell).performClick();
		final TellActivity tell = open(shadowOf(inbox).getNextStartedActivityForResult().intent);
		waitFor(() -> tell.scrollView.getVisibility() == View.VISIBLE);
		assertFalse(tell.findViewById(R.id.tellMessageButton).isShown());
		assertTrue(tell.recipientView.isShown());
		assertEquals("Send", ((android.widget.Button) tell.findViewById(R.id.sendButtonNew)).getText().toString());
	}

	@Test
	public void aRemovedRecipientGetsNoMessage() throws Exception {
		Map<String, String> cy = member("Cy", "Day");
		friends(cy, ann);
		TellActivity tell = open(fromMenu());
		mode(tell, R.id.sendMessageButton);
		pick(tell.recipientView, "Bob Ray");
		pick(tell.recipientView, "Cy Day");
		tell.recipientView.removeObject((FriendDetailsForCustomPrivacy) tell.recipientView.getObjects().get(0));
		idle();
		type(tell, R.id.tellMessageBody, "Only Cy");
		tell.findViewById(R.id.sendButtonNew).performClick();
		waitFor(() -> "Message sent".equals(ShadowToast.getTextOfLatestToast()));
		List<Map<String, String>> replies = Backend.db.table("messageReplies");
		assertEquals(1, replies.size());
		assertEquals(cy.get("id"), replies.get(0).get("toUserId"));
	}

	@Test
	public void aModeChosenAgainStartsWithNoRecipients() throws Exception {
		team();
		TellActivity tell = open(fromMenu());
		mode(tell, R.id.sendMessageButton);
		pick(tell.recipientView, "Team");
		mode(tell, R.id.sendMessageButton);
		pick(tell.recipientView, "Bob Ray");
		type(tell, R.id.tellMessageBody, "Hi Bob");
		tell.findViewById(R.id.sendButtonNew).performClick();
		assertEquals(MessagesActivity.class.getName(), startedName());
		mode(tell, R.id.sendMailButton);
		pick(tell.composeRecipientView, "Bob Ray");
		mode(tell, R.id.sendMailButton);
		assertEquals("", tell.composeRecipientView.getText().toString());
		pick(tell.composeRecipientView, "Bob Ray");
		type(tell, R.id.tellMessageBody, "Mail");
		tell.findViewById(R.id.sendButtonNew).performClick();
		waitFor(() -> tell.isFinishing());
		assertEquals(1, Backend.db.table("mails").size());
	}

	@Test
	public void aMessageNeedsARecipientAndAText() throws Exception {
		TellActivity tell = open(fromMenu());
		mode(tell, R.id.sendMessageButton);
		type(tell, R.id.tellMessageBody, "To nobody");
		tell.findViewById(R.id.sendButtonNew).performClick();
		assertEquals("Please select users or groups eligible.", String.valueOf(tell.recipientView.getError()));
		pick(tell.recipientView, "Bob Ray");
		type(tell, R.id.tellMessageBody, "");
		tell.findViewById(R.id.sendButtonNew).performClick();
		assertEquals("Type your msg", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tell).getNextStartedActivity());
		assertTrue(Backend.db.table("messageReplies").isEmpty());
	}

	@Test
	public void aMailGoesToTheChosenFriendsAddress() throws Exception {
		final TellActivity tell = open(fromMenu());
		mode(tell, R.id.sendMailButton);
		pick(tell.composeRecipientView, "Bob Ray");
		type(tell, R.id.tellMessageBody, "Join me");
		tell.findViewById(R.id.sendButtonNew).performClick();
		waitFor(() -> tell.isFinishing());
		assertEquals("Mail sent", ShadowToast.getTextOfLatestToast());
		Map<String, String> mail = Backend.db.find("mails", "to", "bob@example.com");
		assertEquals("Join me", mail.get("text"));
		assertEquals("Ann Lee sent you a message", mail.get("subject"));
	}

	@Test
	public void aPhotoSharedFromTheProfileIsMailedWithItsTitle() throws Exception {
		Map<String, String> photo = new LinkedHashMap<String, String>();
		photo.put("userId", ann.get("id"));
		photo.put("url", "http://pics/beach.jpg");
		photo.put("caption", "Beach");
		photo.put("privacy", "WORLD");
		photo.put("volts", "0");
		photo.put("created", String.valueOf(System.currentTimeMillis()));
		Backend.db.insert("photos", photo);
		final UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
		waitFor(() -> profile.adapter != null && profile.adapter.getCount() == 1);
		row(profile.photoListView, 0).findViewById(R.id.shareTextView).performClick();
		final TellActivity tell = open(shadowOf(profile).getNextStartedActivity());
		mode(tell, R.id.sendMailButton);
		pick(tell.composeRecipientView, "Bob Ray");
		type(tell, R.id.tellSenderName, "Annie");
		tell.findViewById(R.id.sendButtonNew).performClick();
		waitFor(() -> tell.isFinishing());
		Map<String, String> mail = Backend.db.find("mails", "to", "bob@example.com");
		assertEquals("<br>Beach", mail.get("text"));
		assertEquals("Annie sent you a message", mail.get("subject"));
	}

	@Test
	public void offlineNothingIsSent() {
		TellActivity tell = open(fromMenu());
		type(tell, R.id.tellMessageBody, "Hello");
		offline();
		tell.findViewById(R.id.sendButtonNew).performClick();
		assertEquals(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tell).getNextStartedActivity());
		assertTrue(Backend.db.table("shares").isEmpty());
	}
}
