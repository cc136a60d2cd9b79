package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gcm.GCMBaseIntentService;
import com.obdafen.grid.utilities.BaseActivity;

import java.util.HashSet;
import java.util.Set;

import org.acra.ACRA;

/**
 * The push receiver. GCM hands it the registration id, which goes on to the screens and to
 * RegisterDeviceService through the DISPLAY_MESSAGE broadcast, and the pushes of the server. A push
 * carries "message", the module it belongs to ("messageReply"/"tellMessage", "voltsModule",
 * "friendRequest", "requestAccepted", "addedToGroup", "topicsPush"), and the fields of that
 * module's notification. Each push raises its count in preferences, tells the open screen (the
 * MESSAGE_RECEIVED, NOTIFICATION_RECEIVED and REQUEST_RECEIVED broadcasts and the badges) and shows
 * the notification that BaseActivity builds for it.
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		CommonUtilities.broadcastMessage(context, registrationId);
	}

	/**
	 * The server keeps the registration id per app user and replaces it on the next registration,
	 * so there is nothing to tell it here.
	 */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
	}

	@Override
	protected void onError(Context context, String errorId) {
		ACRA.getErrorReporter().handleException(new Exception("GCM registration failed: " + errorId));
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// No notifications for a logged-out app.
			if (prefs.getString("userid", "0").equals("0")) {
				return;
			}
			String message = value(intent, "message");
			Activity current = BaseActivity.activityInstance;
			BaseActivity screen = current instanceof BaseActivity ? (BaseActivity) current : new BaseActivity();
			SharedPreferences.Editor editor = prefs.edit();
			if (message.equalsIgnoreCase("messageReply") || message.equalsIgnoreCase("tellMessage")) {
				// The badge shows the unread messages now stored, as the other badges show theirs.
				MessageReplyActivity.pendingCount = Integer.parseInt(count(prefs, "unreadMsgCount"));
				editor.putString("unreadMsgCount", count(prefs, "unreadMsgCount"));
				editor.putString("msgCountInNotification", count(prefs, "msgCountInNotification"));
				// The conversations with a message in the notification, by msgId; an opened one leaves the set.
				Set<String> conversations = new HashSet<String>(prefs.getStringSet("messageNotifications", new HashSet<String>()));
				conversations.add(value(intent, "msgId"));
				editor.putStringSet("messageNotifications", conversations);
				editor.putString("unreadConversationCount", String.valueOf(conversations.size()));
				editor.commit();
				Intent received = new Intent("MESSAGE_RECEIVED");
				received.putExtras(intent);
				context.sendBroadcast(received);
				current.runOnUiThread(new MessageBadgeUpdater(this, message));
				// The open conversation shows the message itself.
				if (!BaseActivity.activityName.equalsIgnoreCase("MessageReplyActivity")) {
					screen.generateNotificationForMessage(context, value(intent, "msgId"), value(intent, "isGroup"),
							value(intent, "groupPic"), value(intent, "groupName"), value(intent, "friendName"),
							value(intent, "messageType"), value(intent, "friendPic"), value(intent, "friendId"));
				}
			} else if (message.equalsIgnoreCase("friendRequest")) {
				editor.putString("friendRequestsCount", count(prefs, "friendRequestsCount"));
				editor.commit();
				HomeNotificationsActivity.cachedForceUpdateName = prefs.getString("friendRequestsCount", "0");
				context.sendBroadcast(new Intent("REQUEST_RECEIVED"));
				current.runOnUiThread(new RequestCountBadgeUpdater(this));
				screen.showNewFriendRequestNotification(context, value(intent, "friendName"), value(intent, "profilePic"));
			} else {
				editor.putString("totalNotificationsCount", count(prefs, "totalNotificationsCount"));
				editor.commit();
				HomeNotificationsActivity.cachedVersionName = prefs.getString("totalNotificationsCount", "0");
				Intent received = new Intent("NOTIFICATION_RECEIVED");
				received.putExtra("module", message);
				received.putExtra("volts", value(intent, "volts"));
				context.sendBroadcast(received);
				current.runOnUiThread(new NotificationCountBadgeUpdater(this));
				if (message.equalsIgnoreCase("voltsModule")) {
					screen.generateNotificationForVolting(context, value(intent, "profilePic"),
							value(intent, "friendName"), value(intent, "action"), value(intent, "friendId"),
							value(intent, "displayableVolts"), value(intent, "topicId"), value(intent, "topicName"),
							value(intent, "displayableTopicCommentCount"), value(intent, "topicUserId"),
							value(intent, "volts"), CommonDataSearch.isTablet(Double.parseDouble(prefs.getString("screenSize", "0"))) ? "Y" : "N");
				} else if (message.equalsIgnoreCase("requestAccepted")) {
					screen.showRequestAcceptedNotification(context, value(intent, "friendName"), value(intent, "profilePic"));
				} else if (message.equalsIgnoreCase("addedToGroup")) {
					screen.showAddedToGroupNotification(context, value(intent, "adminName"), value(intent, "groupName"),
							value(intent, "groupPicture"), value(intent, "groupPic"), value(intent, "friendIdTo"),
							value(intent, "msgId"));
				} else if (message.equalsIgnoreCase("topicsPush")) {
					screen.generateTopicsPushNotification(context, value(intent, "topicName"), value(intent, "topicId"),
							value(intent, "displayableVolts"), value(intent, "displayableTopicCommentCount"),
							prefs.getString("userid", "0"), value(intent, "topicUserId"));
				}
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	/** A push field, "" when the push lacks it. */
	private static String value(Intent intent, String key) {
		String value = intent.getStringExtra(key);
		return value == null ? "" : value;
	}

	/** The stored count plus one, as the string preferences keep. */
	private static String count(SharedPreferences prefs, String key) {
		return String.valueOf(Integer.parseInt(prefs.getString(key, "0")) + 1);
	}
}
