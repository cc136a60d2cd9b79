package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** Writing to another member from their profile: the message goes into the conversation with them. */
public class SendMessageToOtherUserActivityTest extends MessagesTestBase {

	/** The screen as the other member's profile opens it (msgId "NA" when they have no conversation yet). */
	private static SendMessageToOtherUserActivity compose(Map<String, String> other, String msgId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMessageToOtherUserActivity.class)
				.putExtra("otherUserId", other.get("id")).putExtra("msgId", msgId).putExtra("moduleDataId", "newMsg")
				.putExtra("creatorId", "newMsg").putExtra("shareModuleName", "M").putExtra("sharedFrom", "newMsg");
		return Robolectric.buildActivity(SendMessageToOtherUserActivity.class, intent).setup().get();
	}

	@Test
	public void aFirstMessageStartsTheConversationAndOpensTheInbox() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		signIn(ann);
		final SendMessageToOtherUserActivity activity = compose(bob, "NA");

		type(activity, activity.messageEdit, "Hello Bob");
		activity.findViewById(R.id.send_message_to_other_sendButton).performClick();
		assertEquals(MessagesActivity.class.getName(), next(activity).getComponent().getClassName());
		waitFor(() -> activity.messageEdit.getText().length() == 0);

		assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
		List<Map<String, String>> replies = Backend.db.table("messageReplies");
		assertEquals(1, replies.size());
		assertEquals("Hello Bob", replies.get(0).get("text"));
		assertEquals(bob.get("id"), replies.get(0).get("toUserId"));
	}

	@Test
	public void aMessageInAnExistingConversationOpensIt() throws Exception {
		Map<String, String> ann = member("Ann", "Lee"), bob = member("Bob", "Ray");
		String msgId = say(bob, ann, "Hi Ann").get("msgId");
		signIn(ann);
		final SendMessageToOtherUserActivity activity = compose(bob, msgId);

		type(activity, activity.messageEdit, "Hello again");
		activity.findViewById(R.id.send_message_to_other_sendButton).performClick();
		Intent open = next(activity);
		assertEquals(MessageReplyActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(msgId, open.getStringExtra("msgId"));
		assertEquals("N", open.getStringExtra("isGroup"));
		assertEquals(bob.get("id"), open.getStringExtra("toUserId"));
		waitFor(() -> activity.messageEdit.getText().length() == 0);
		assertEquals(2, Backend.db.rows("messageReplies", "msgId", msgId).size());
	}
}
