package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.obdafen.grid.utilities.BaseActivity;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Pushes the server sends through GCM to GCMIntentService: counts, badges, the open screen, notifications. */
public class PushTest extends AccountTestBase {

	/** A request to the member from a new member (with the picture every member has). */
	private static void request(String first, String last, Map<String, String> to) {
		Map<String, String> from = member(first, last);
		from.put("profileImage", "http://media.example/" + first + ".png");
		row("friends", "userId", from.get("id"), "friendId", to.get("id"), "status", "P");
	}

	private static void push(String message, String friendName, String... extras) {
		Intent push = new Intent(GCMRegistrar.INTENT_FROM_GCM_MESSAGE).setClass(RuntimeEnvironment.getApplication(),
				GCMIntentService.class).putExtra("message", message).putExtra("friendName", friendName);
		for (int i = 0; i < extras.length; i += 2) {
			push.putExtra(extras[i], extras[i + 1]);
		}
		Robolectric.buildService(GCMIntentService.class, push).create().startCommand(0, 1);
	}

	/** The title of the app's one notification, in the app's own layout. */
	private static String title(NotificationManager notifications) {
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		return ((TextView) shown.contentView.apply(RuntimeEnvironment.getApplication(), null).findViewById(R.id.contactName))
				.getText().toString();
	}

	@Test
	public void aFriendRequestIsCountedAndPutOnTopOfTheOpenRequestsScreen() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		signIn(ann);
		request("Cy", "Fox", ann);
		final MyRequestActivity screen = Robolectric.buildActivity(MyRequestActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.adapter != null && screen.adapter.getCount() == 1;
			}
		});
		request("Bob", "Ray", ann);
		setPref("friendRequestsCount", "1");
		push("friendRequest", "Bob Ray");
		final NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.adapter.getCount() == 2 && shadowOf(notifications).getAllNotifications().size() == 1;
			}
		});
		ShadowLooper.idleMainLooper();
		assertEquals("Bob", screen.adapter.getItem(0).getDisplayableVoltsOrFirstName());
		assertEquals("2", pref("friendRequestsCount"));
		assertEquals("2", BaseActivity.requestCountBadgeGlobal.getText().toString());
	}

	@Test
	public void messagesAreCountedByConversationAndNotifiedWhileTheirConversationIsNotOpen() throws Exception {
		signIn(member("Ann", "Lee"));
		final MyRequestActivity screen = Robolectric.buildActivity(MyRequestActivity.class).setup().get();
		final NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		push("messageReply", "Bob Ray", "msgId", "7", "isGroup", "N", "messageType", "M");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(notifications).getAllNotifications().size() == 1;
			}
		});
		assertEquals("1", pref("unreadMsgCount"));
		assertEquals("1", pref("unreadConversationCount"));
		push("messageReply", "Cara Diaz", "msgId", "8", "isGroup", "N", "messageType", "M");
		waitFor(() -> title(notifications).contains("2 messages"));
		assertEquals("There are 2 messages from 2 conversations", title(notifications));
	}

	@Test
	public void aFriendRequestFromAOneWordNameIsNotified() throws Exception {
		signIn(member("Ann", "Lee"));
		final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		push("friendRequest", "CHER");
		waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
		assertEquals("Cher sent you a friend request", title(notifications));
	}
}
