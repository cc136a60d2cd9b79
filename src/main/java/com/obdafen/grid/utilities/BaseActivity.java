/*
 * Shared base activity that gives the app's screens status-bar notification builders, navigation
 * helpers, badge and menu setup, and lifecycle hooks that track which activity is in front. Most
 * notification methods read counters stored as decimal strings in the default SharedPreferences.
 * From these they pick a title and a target activity, then post under a fixed id per kind, so a
 * newer notification of that kind replaces the older one. API level 10 and below get a plain
 * Notification; newer levels get a custom RemoteViews layout, several with a picture fetched from
 * a URL. onResume, onPause and onDestroy write the static applicationVisible, activityName and
 * activityInstance fields, which other code reads through this class.
 */
package com.obdafen.grid.utilities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.obdafen.alchetron_topics.Alchetron;
import com.obdafen.alchetron_topics.CommonDataSearch;
import com.obdafen.alchetron_topics.HomeNotificationsActivity;
import com.obdafen.alchetron_topics.MessageReplyActivity;
import com.obdafen.alchetron_topics.MessagesActivity;
import com.obdafen.alchetron_topics.MyNetworkActivity;
import com.obdafen.alchetron_topics.MyRequestActivity;
import com.obdafen.alchetron_topics.MyShareMessagesActivity;
import com.obdafen.alchetron_topics.R;
import com.obdafen.alchetron_topics.RedSigmaConfigs;
import com.obdafen.alchetron_topics.RestConnectivity;
import com.obdafen.alchetron_topics.SlidingMenuOtherUserListFragment;
import com.obdafen.alchetron_topics.SlidingMenuUserListFragment;
import com.obdafen.alchetron_topics.TopicFilesActivity;
import com.obdafen.alchetron_topics.UserPhotoOtherUserActivity;
import com.obdafen.alchetron_topics.UserProfileActivity;
import com.obdafen.alchetron_topics.WelcomeActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.acra.ACRA;

/**
 * This base activity class is used for common methods which will be used across
 * the application
 */
@SuppressLint("DefaultLocale")
public class BaseActivity extends FragmentActivity {

	/**
	 * Holds only the last intent started by showMessages, showNotifications or showRequests; each
	 * of them overwrites it.
	 */
	private Intent navigationIntent;
	/**
	 * Assigned in setCurrentActivityName from the application context and used to register this
	 * activity as the current one.
	 */
	private Alchetron app;
	protected ListFragment mFrag;
	SlidingMenu slidingMenu;
	/**
	 * Rebuilt by each notification method on the newer-SDK path just before build(); no value
	 * carries over from one call to the next.
	 */
	NotificationCompat.Builder notificationBuilder;
	/**
	 * Reassigned from the passed Context's NOTIFICATION_SERVICE at the start of every notification
	 * or cancel call.
	 */
	NotificationManager notificationManager;
	/**
	 * One id per notification kind: notifying again with the same id replaces the notification
	 * already shown rather than adding a second one, and cancel calls remove it by the same id.
	 */
	protected static int MESSAGE_NOTIFICATION_ID = 100;
	protected static int USER_VOLT_NOTIFICATION_ID = 101;
	protected static int NEW_FRIEND_REQUEST_NOTIFICATION_ID = 102;
	protected static int REQUEST_ACCEPTED_NOTIFICATION_ID = 103;
	protected static int ADDED_TO_GROUP_NOTIFICATION_ID = 104;
	protected static final int TOPICS_PUSH_NOTIFICATION = 105;
	/**
	 * Index in the running-process list where getActivity last found this app's process; stays -1
	 * until a scan finds a match.
	 */
	public static int positionInStack = -1;
	/**
	 * Local class name of the current activity, or "search" while hideOrShowOnSearch hides the
	 * menu blocks; onResume compares it with "MessageReplyActivity".
	 */
	public static String activityName = "";
	/**
	 * Starts as a bare Activity that is never shown, so the identity test in onDestroy fails until
	 * setCurrentActivityName has stored a real instance.
	 */
	public static Activity activityInstance = new Activity();
	/**
	 * A no-argument Handler binds to the looper of the thread that loads this class, so the
	 * highlight runnables run on that thread.
	 */
	static final Handler handler = new Handler();
	/**
	 * Only the most recently posted highlight is kept here, and removeHighlightOnTouch can cancel
	 * only that one.
	 */
	static Runnable highlightRunnable;
	/**
	 * Static copies of the badge views of whichever activity last ran setCountBadgeOnMenuIcons, so
	 * code without a reference to that activity can reach them.
	 */
	public static TextView msgNotificationCountBadge, requestCountBadgeGlobal,
			notificationCountBadgeGlobal;
	/**
	 * True from a subclass's onResume until the next onPause or onDestroy of any subclass; read
	 * through isApplicationVisible.
	 */
	static boolean applicationVisible = false;
	private TextView msgCountBadgeView, requestCountBadgeView,
			notificationCountBadgeView;

	/**
	 * The runnable built from the view and the chosen ARGB color is posted to run 80 ms later, so
	 * a removeHighlightOnTouch call inside that window removes it before it runs; isInEditMode
	 * only selects which of the two colors is used.
	 */
	public static void addHighlightOnTouch(View v, boolean isInEditMode) {
		int color = isInEditMode ? 0x262E6E9E : 0x99B9D7F9;
		highlightRunnable = new BackgroundColorRunnable(v, color);
		handler.postDelayed(highlightRunnable, 80);
	}

	/**
	 * The package manager throws NameNotFoundException for an unknown package, so that exception
	 * is the only signal of absence and any successful lookup counts as installed.
	 */
	private boolean isPackageInstalled(String packagename) {
		PackageManager pm = getPackageManager();
		boolean installed = true;
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * Produces text such as "Mar 22nd": the day formatted alone ("22") picks the suffix, and the
	 * quoted '%s' passes through SimpleDateFormat as a literal placeholder that String.format then
	 * fills. Month names follow the default locale and the time zone is the device default.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentDate() {
		Date d = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("d");

		return String.format(new SimpleDateFormat("MMM d'%s'").format(d),
				getDayOfMonthSuffix(Integer.parseInt(dateFormat.format(d))));
	}

	/**
	 * The 11 to 13 test runs before the last-digit switch so those days get "th" rather than "st",
	 * "nd" or "rd": 12 gives "th", while 22 gives "nd" through 22 % 10 = 2 and 31 gives "st".
	 */
	protected static String getDayOfMonthSuffix(final int n) {

		if (n >= 11 && n <= 13) {
			return "th";
		} else if (n < 1 && n <= 31) {
			return "illegal day of month: ";
		}
		switch (n % 10) {
		case 1:
			return "st";
		case 2:
			return "nd";
		case 3:
			return "rd";
		default:
			return "th";
		}
	}

	/**
	 * Hides whatever soft keyboard is attached to the given activity's window; flag 0 adds no
	 * extra conditions to the request.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The window's own token: in touch mode nothing may have focus (a screen's cancel button
		// takes none), and the focused view's token is this one anyway.
		inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView()
				.getWindowToken(), 0);
	}

	public static boolean isApplicationVisible() {
		return applicationVisible;
	}

	/**
	 * Cancels a highlight still pending from addHighlightOnTouch and sets the view's background to
	 * a transparent color, which replaces whatever background the view had. On levels other than
	 * the two Gingerbread releases the view is also switched to a software layer.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void removeHighlightOnTouch(View v) {
		handler.removeCallbacks(highlightRunnable);
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD
				|| Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1) {
			v.setBackgroundColor(0x00000000);
		} else {
			v.setBackgroundColor(0x00000000);
			v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * Lower-cases the name and capitalises its first two space-separated words, e.g. "JOHN smith
	 * lee" becomes "John Smith". Further words are dropped. A one-word name is returned with only
	 * that word capitalised. A name with an empty first or second word from a double space throws.
	 */
	public String checkUserName(String data) {
		// Lower-casing first means every letter after each word's first stays lower case; a null
		// name throws here.
		String oldPhrase = data.toLowerCase();
		String[] words = oldPhrase.split(" ");
		// An empty name throws at this substring: "".split(" ") yields one empty word, and taking
		// its first character is out of range.
		String newFirstword = words[0].substring(0, 1).toUpperCase()
				+ words[0].substring(1);
		if (words.length < 2) {
			return newFirstword;
		}
		String newsecondWord = words[1].substring(0, 1).toUpperCase()
				+ words[1].substring(1);
		words[0] = newFirstword;
		words[1] = newsecondWord;
		String newPhrase = words[0] + " " + words[1];
		return newPhrase;
	}

	/**
	 * Scales by the screen's horizontal physical dpi over the 160 dpi baseline and rounds to the
	 * nearest pixel: with xdpi 320 the factor is 2, so 17 dp gives 34 px.
	 */
	public int dpToPx(int dp) {
		DisplayMetrics displayMetrics = getApplication().getResources()
				.getDisplayMetrics();
		int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}

	/**
	 * Builds the single message notification from two stored counters, msgCountInNotification
	 * (messages) and unreadConversationCount (conversations); a non-numeric stored value throws
	 * NumberFormatException. isGroup is compared with "Y" and "N", and messageType with the codes
	 * tested below. With exactly one conversation the tap opens MessageReplyActivity for that
	 * thread, otherwise MessagesActivity.
	 */
	public void generateNotificationForMessage(Context context,
			String MessageId, String isGroup, String groupPic,
			String groupName, String friendName, String messageType,
			String friendPic, String friendId) {
		String title = "";
		String content = "";

		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(context);

		long when = System.currentTimeMillis();// Get the notification time
		// The "0" default applies only when the key is missing; a stored value must still parse as
		// an int.
		int mCountInNotification = Integer.parseInt(preference.getString(
				"msgCountInNotification", "0"));
		int mConversationCountInNotification = Integer.parseInt(preference
				.getString("unreadConversationCount", "0"));

		// Branch order matters: many messages across many conversations get a summary title and no
		// body, e.g. counts 5 and 2 give "There are 5 messages from 2 conversations"; only after
		// that are the single-message cases tried.
		if (mCountInNotification > 1 && mConversationCountInNotification > 1) {
			title = "There are " + mCountInNotification + " messages from "
					+ mConversationCountInNotification + " conversations";
			content = "";
		} else if (mCountInNotification == 1 && isGroup.equalsIgnoreCase("Y")) {
			if (messageType.equalsIgnoreCase("M")
					|| messageType.equalsIgnoreCase("SM")
					|| messageType.equalsIgnoreCase("RSM")) {
				title = groupName;
				content = friendName + " sent you a new message";
			} else if (messageType.equalsIgnoreCase("PH")
					|| messageType.equalsIgnoreCase("SPH")) {
				title = groupName;
				content = friendName + " sent you a new photo";
			} else if (messageType.equalsIgnoreCase("T")
					|| messageType.equalsIgnoreCase("ST")) {
				title = groupName;
				content = friendName + " sent you a new topic ";
			} else {
				title = groupName;
				content = "";
			}

		} else if (mCountInNotification == 1 && isGroup.equalsIgnoreCase("N")) {
			if (messageType.equalsIgnoreCase("M")
					|| messageType.equalsIgnoreCase("SM")
					|| messageType.equalsIgnoreCase("RSM")) {
				title = friendName + " sent you a message";
				content = "";
			} else if (messageType.equalsIgnoreCase("PH")
					|| messageType.equalsIgnoreCase("SPH")) {
				title = friendName + " sent you a photo";
				content = "";
			} else if (messageType.equalsIgnoreCase("T")
					|| messageType.equalsIgnoreCase("ST")) {
				title = friendName + " sent you a topic ";
				content = "";
			}

		} else {
			// Reached for a message count of 0, for several messages in at most one conversation,
			// or for an isGroup that is neither "Y" nor "N". Several messages from one friend in
			// one conversation give, with 4 messages, "<name> sent you 4 messages".
			if (mCountInNotification > 1
					&& mConversationCountInNotification == 1
					&& isGroup.equalsIgnoreCase("Y")) {

				if (messageType.equalsIgnoreCase("M")
						|| messageType.equalsIgnoreCase("SM")
						|| messageType.equalsIgnoreCase("RSM")) {
					title = groupName;
					content = friendName + " sent you a new message";
				} else if (messageType.equalsIgnoreCase("PH")
						|| messageType.equalsIgnoreCase("SPH")) {
					title = groupName;
					content = friendName + " sent you a new photo";
				} else if (messageType.equalsIgnoreCase("T")
						|| messageType.equalsIgnoreCase("ST")) {
					title = groupName;
					content = friendName + " sent you a new topic";

				} else {
					title = groupName;
					content = "";
				}
			} else if (mCountInNotification > 1
					&& mConversationCountInNotification == 1
					&& isGroup.equalsIgnoreCase("N")) {
				title = friendName + " sent you " + mCountInNotification
						+ " messages";
				content = "";

			} else if (isGroup.equalsIgnoreCase("Y")) {

				if (messageType.equalsIgnoreCase("M")
						|| messageType.equalsIgnoreCase("SM")
						|| messageType.equalsIgnoreCase("RSM")) {
					title = groupName;
					content = friendName + " sent you a new message";
				} else if (messageType.equalsIgnoreCase("PH")
						|| messageType.equalsIgnoreCase("SPH")) {
					title = groupName;
					content = friendName + " sent you a new photo";
				} else if (messageType.equalsIgnoreCase("T")
						|| messageType.equalsIgnoreCase("ST")) {
					title = groupName;
					content = friendName + " sent you a new topic";

				} else {
					title = groupName;
					content = "";
				}
			} else {
				title = friendName + " sent you a new message";
				content = "";
			}

		}
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// API level 10 and below use the plain Notification with setLatestEventInfo; newer levels
		// build the custom layout in the else branch.
		if (Build.VERSION.SDK_INT <= 10) {
			int icon = R.drawable.ic_launcher_icon;
			Notification notification = new Notification(icon, title, when);

			Intent notificationIntent = new Intent(context,
					MessagesActivity.class);
			// Only a conversation count of exactly 1 opens the thread itself; 0 or more than 1
			// keep MessagesActivity. groupPic goes under "groupDataGrid" for a group but under
			// "friendPic" for a one-to-one thread, and friendPic under "groupDataGridPic" or
			// "userStandByPicRightSide" likewise.
			if (mConversationCountInNotification == 1) {
				notificationIntent = new Intent(context,
						MessageReplyActivity.class);
				notificationIntent.putExtra("fromGcmNotification", "true");
				if (isGroup.equalsIgnoreCase("Y")) {
					notificationIntent.putExtra("msgId", MessageId);
					notificationIntent.putExtra("toUserId", friendId);
					notificationIntent.putExtra("groupDataGrid", groupPic);
					notificationIntent.putExtra("groupDataGridPic", friendPic);
					notificationIntent.putExtra("groupName", groupName);
					notificationIntent.putExtra("isGroup", isGroup);
				} else {
					notificationIntent.putExtra("msgId", MessageId);
					notificationIntent.putExtra("toUserId", friendId);
					notificationIntent.putExtra("friendPic", groupPic);
					notificationIntent.putExtra("userStandByPicRightSide",
							friendPic);
					notificationIntent.putExtra("friendName", friendName);
					notificationIntent.putExtra("isGroup", isGroup);
				}
			}
			// PendingIntents are matched by intent action and not by extras, so suffixing the
			// action with the post time makes each intent distinct; with request code 0 and flags
			// 0 an earlier PendingIntent with stale extras would otherwise be reused.
			notificationIntent.setAction("com.obdafen.alchetron_topics" + when);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);

			// FLAG_AUTO_CANCEL removes the notification when it is tapped; the defaults add sound,
			// lights and vibration.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.setLatestEventInfo(context, "Alchetron", title,
					pendingIntent);

			// Every message notification shares this id, so it replaces any message notification
			// already shown.
			notificationManager.notify(MESSAGE_NOTIFICATION_ID, notification);
		} else {

			// On newer levels the content is the image_notification layout: contactName always
			// shows the title, while contactText shows content only for a group with at most one
			// conversation and is hidden for one-to-one threads and multi-conversation groups.
			Notification notification = new Notification(
					R.drawable.ic_launcher_icon, "Alchetron", when);
			RemoteViews mContentView = new RemoteViews(
					"com.obdafen.alchetron_topics", R.layout.image_notification);
			mContentView.setViewVisibility(R.id.contactName, View.VISIBLE);
			mContentView.setTextViewText(R.id.contactName, title);
			if (isGroup.equalsIgnoreCase("N")
					|| (isGroup.equalsIgnoreCase("Y") && mConversationCountInNotification > 1)) {
				mContentView.setViewVisibility(R.id.contactText, View.GONE);
				mContentView.setTextViewText(R.id.contactText, "");
			} else if (isGroup.equalsIgnoreCase("Y")) {
				mContentView.setViewVisibility(R.id.contactText, View.VISIBLE);
				mContentView.setTextViewText(R.id.contactText, content);
			}

			// The picture is fetched from groupPic only when there is at most one conversation and
			// the level is KitKat or newer; older levels and multi-conversation summaries use the
			// launcher icon. The connection is opened and read within this call.
			Bitmap icon_next = null;
			try {
				if (mConversationCountInNotification < 2) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						// A malformed URL throws MalformedURLException, which is an IOException,
						// so it lands in the catch below and the picture stays null.
						URL downloadFile = new URL(groupPic);
						URLConnection urlConnection = downloadFile
								.openConnection();
						urlConnection.connect();

						InputStream inputStream = urlConnection
								.getInputStream();
						BufferedInputStream bufferInputStream = new BufferedInputStream(
								inputStream);

						icon_next = BitmapFactory
								.decodeStream(bufferInputStream);
						bufferInputStream.close();
						inputStream.close();
					} else {
						icon_next = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.ic_launcher_icon);
					}
				} else if (mConversationCountInNotification > 1) {
					icon_next = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.ic_launcher_icon);
				}
			} catch (IOException e) {
				ACRA.getErrorReporter().handleException(e);
			}
			// A null bitmap from a failed fetch or decode is still handed to the layout, leaving
			// the image view empty.
			mContentView.setImageViewBitmap(R.id.contactImage, icon_next);

			// The three default flags are OR-ed into one int for setDefaults; auto-cancel removes
			// the notification on tap.
			notificationBuilder = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.ic_launcher_icon)
					.setContent(mContentView).setAutoCancel(true)
					.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);

			Intent notificationIntent = new Intent(context,
					MessagesActivity.class);
			// The target activity and the extras are chosen exactly as on the older path above.
			if (mConversationCountInNotification == 1) {
				notificationIntent = new Intent(context,
						MessageReplyActivity.class);
				notificationIntent.putExtra("fromGcmNotification", "true");
				System.out.println("@ to user id : ------------------- "
						+ friendId);
				if (isGroup.equalsIgnoreCase("Y")) {

					notificationIntent.putExtra("msgId", MessageId);
					notificationIntent.putExtra("toUserId", friendId);
					notificationIntent.putExtra("groupDataGrid", groupPic);
					notificationIntent.putExtra("groupDataGridPic", friendPic);
					notificationIntent.putExtra("groupName", groupName);
					notificationIntent.putExtra("isGroup", isGroup);
				} else {
					notificationIntent.putExtra("msgId", MessageId);
					notificationIntent.putExtra("toUserId", friendId);
					notificationIntent.putExtra("friendPic", groupPic);
					notificationIntent.putExtra("userStandByPicRightSide",
							friendPic);
					notificationIntent.putExtra("friendName", friendName);
					notificationIntent.putExtra("isGroup", isGroup);
				}
			}

			notificationIntent.setAction("com.obdafen.alchetron_topics" + when);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			// The tap target is this PendingIntent on the imagedown view inside the layout; no
			// content intent is set on the builder itself.
			mContentView.setOnClickPendingIntent(R.id.imagedown, contentIntent);
			notificationManager.notify(MESSAGE_NOTIFICATION_ID,
					notificationBuilder.build());
		}

	}

	/**
	 * Everything sits inside one catch-all, so an exception, e.g. from checkUserName on an empty
	 * name or a non-numeric totalNotificationsCount, is reported to ACRA and nothing is posted. An
	 * action matching none of the codes still posts, with an empty title.
	 */
	@SuppressLint("DefaultLocale")
	public void generateNotificationForVolting(Context context,
			String profilePic, String friendName, String action,
			String friendId, String displayableVolts, String topicId,
			String topicName, String displayableTopicCommentCount,
			String topicUserId, String volts, String isLargeScreenFlag) {
		String title = "";

		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(context);

		try {
			long when = System.currentTimeMillis();
			// Normalised to "First Second" casing before it is put in the title.
			friendName = checkUserName(friendName);
			// R, PH, T, SM, G and U each get their own title; PH, T and U also store
			// displayableVolts under "userVolts".
			if (action.equalsIgnoreCase("R")) {
				title = friendName + " accepted your request";
			} else if (action.equalsIgnoreCase("PH")) {
				title = friendName + " volted your photo";
				SharedPreferences.Editor editor = preference.edit();
				// A null count or one that trims to "0" is not stored, so an earlier nonzero value
				// is kept; the value is trimmed both for the comparison and for storage.
				if (displayableVolts != null
						&& !displayableVolts.trim().equalsIgnoreCase("0")) {
					editor.putString("userVolts", displayableVolts.trim());
					editor.commit();
				}
			} else if (action.equalsIgnoreCase("T")) {
				title = friendName + " volted your topic";
				SharedPreferences.Editor editor = preference.edit();
				if (displayableVolts != null
						&& !displayableVolts.trim().equalsIgnoreCase("0")) {
					editor.putString("userVolts", displayableVolts.trim());
					editor.commit();
				}
			} else if (action.equalsIgnoreCase("SM")) {
				title = friendName + " volted your post";
			} else if (action.equalsIgnoreCase("G")) {
				title = friendName + " added you to a group";
			} else if (action.equalsIgnoreCase("U")) {
				title = friendName + " volted you";
				SharedPreferences.Editor editor = preference.edit();
				if (displayableVolts != null
						&& !displayableVolts.trim().equalsIgnoreCase("0")) {
					editor.putString("userVolts", displayableVolts.trim());
					editor.commit();
				}
			}
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			if (Build.VERSION.SDK_INT <= 10) {
				int icon = R.drawable.ic_launcher_icon;
				Notification notification = new Notification(icon, title, when);

				Intent notificationIntent = new Intent(context,
						HomeNotificationsActivity.class);
				// With fewer than two notifications in total the tap goes straight to the item's
				// own screen; otherwise, and for any unmatched action, it opens
				// HomeNotificationsActivity. E.g. totalNotificationsCount "1" with action T opens
				// TopicFilesActivity for topicId.
				if (Integer.parseInt(preference.getString(
						"totalNotificationsCount", "0")) < 2) {
					if (action.equalsIgnoreCase("R")) {
						notificationIntent = new Intent(context,
								MyRequestActivity.class);
					} else if (action.equalsIgnoreCase("U")) {
						notificationIntent = new Intent(context,
								UserProfileActivity.class);
						notificationIntent.putExtra("module", action);
					} else if (action.equalsIgnoreCase("T")) {
						notificationIntent = new Intent(context,
								TopicFilesActivity.class);
						// topicUserId is passed under both "userid" and "topicUserId", and volts
						// rather than displayableVolts goes under "displayableVolts".
						notificationIntent.putExtra("userid", topicUserId);
						notificationIntent.putExtra("topicid", topicId);
						notificationIntent.putExtra("topicname", topicName);
						notificationIntent.putExtra("topicUserId", topicUserId);
						notificationIntent.putExtra("flag", "loggedInUser");
						notificationIntent.putExtra("displayableVolts", volts);
						notificationIntent
								.putExtra(
										"displayableTopicCommentCount",
										displayableTopicCommentCount);
						notificationIntent.putExtra("visibility",
								isLargeScreenFlag);
						notificationIntent.putExtra("fromVoltNotification", "Y");
						notificationIntent.putExtra("otherUserId", friendId);
					} else if (action.equalsIgnoreCase("PH")) {
						notificationIntent = new Intent(context,
								UserProfileActivity.class);
						// For a photo, topicName is passed under the "url" key.
						notificationIntent.putExtra("url", topicName);
						notificationIntent.putExtra("fromVoltNotification", "Y");
						notificationIntent.putExtra("module", action);
						notificationIntent.putExtra("otherUserId", friendId);
					} else if (action.equalsIgnoreCase("SM")) {
						notificationIntent = new Intent(context,
								MyShareMessagesActivity.class);
						notificationIntent.putExtra("fromVoltNotification", "Y");
						notificationIntent.putExtra("ratedDataId", topicId);
					} else if (action.equalsIgnoreCase("G")) {
						notificationIntent = new Intent(context,
								HomeNotificationsActivity.class);
					}
				}
				notificationIntent.setAction("com.obdafen.alchetron_topics" + when);
				PendingIntent pendingIntent = PendingIntent.getActivity(
						context, 0, notificationIntent, 0);

				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults |= Notification.DEFAULT_SOUND;
				notification.defaults |= Notification.DEFAULT_LIGHTS;
				notification.defaults |= Notification.DEFAULT_VIBRATE;
				notification.setLatestEventInfo(context, "Alchetron", title,
						pendingIntent);
				// Shares one id across all volt, request-accepted-by-volt and group actions, so
				// each replaces the previous one.
				notificationManager.notify(USER_VOLT_NOTIFICATION_ID,
						notification);
			} else {

				// On newer levels only the title shows, since contactText is hidden; the picture
				// comes from profilePic on KitKat and newer with no count check, and from the
				// launcher icon below that.
				Notification notification = new Notification(
						R.drawable.ic_launcher_icon, "Alchetron", when);
				RemoteViews mContentView = new RemoteViews(
						"com.obdafen.alchetron_topics",
						R.layout.image_notification);
				mContentView.setTextViewText(R.id.contactName, title);
				mContentView.setViewVisibility(R.id.contactText, View.GONE);
				mContentView.setTextViewText(R.id.contactText, "");
				Bitmap icon_next = null;
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						URL downloadFile = new URL(profilePic);
						URLConnection urlConnection = downloadFile
								.openConnection();
						urlConnection.connect();

						InputStream inputStream = urlConnection
								.getInputStream();
						BufferedInputStream bufferInputStream = new BufferedInputStream(
								inputStream);

						icon_next = BitmapFactory
								.decodeStream(bufferInputStream);
						bufferInputStream.close();
						inputStream.close();
					} else {
						icon_next = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.ic_launcher_icon);
					}

				} catch (IOException e) {
					e.printStackTrace();
					ACRA.getErrorReporter().handleException(e);
				}

				mContentView.setImageViewBitmap(R.id.contactImage, icon_next);

				notificationBuilder = new NotificationCompat.Builder(context)
						.setSmallIcon(R.drawable.ic_launcher_icon)
						.setContent(mContentView)
						.setAutoCancel(true)
						.setDefaults(
								Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);

				Intent notificationIntent = new Intent(context,
						HomeNotificationsActivity.class);
				// Routing by totalNotificationsCount and action matches the older path above.
				if (Integer.parseInt(preference.getString(
						"totalNotificationsCount", "0")) < 2) {
					if (action.equalsIgnoreCase("R")) {
						notificationIntent = new Intent(context,
								MyRequestActivity.class);
					} else if (action.equalsIgnoreCase("U")) {
						notificationIntent = new Intent(context,
								UserProfileActivity.class);
						notificationIntent.putExtra("module", action);
					} else if (action.equalsIgnoreCase("T")) {
						notificationIntent = new Intent(context,
								HomeNotificationsActivity.class);
						notificationIntent = new Intent(context,
								TopicFilesActivity.class);
						notificationIntent.putExtra("userid", topicUserId);
						notificationIntent.putExtra("topicid", topicId);
						notificationIntent.putExtra("topicname", topicName);
						notificationIntent.putExtra("topicUserId", topicUserId);
						notificationIntent.putExtra("flag", "loggedInUser");
						notificationIntent.putExtra("displayableVolts", volts);
						notificationIntent
								.putExtra(
										"displayableTopicCommentCount",
										displayableTopicCommentCount);
						notificationIntent.putExtra("visibility",
								isLargeScreenFlag);
						notificationIntent.putExtra("fromVoltNotification", "Y");
						notificationIntent.putExtra("otherUserId", friendId);
					} else if (action.equalsIgnoreCase("PH")) {
						notificationIntent = new Intent(context,
								UserProfileActivity.class);
						notificationIntent.putExtra("url", topicName);
						notificationIntent.putExtra("fromVoltNotification", "Y");
						notificationIntent.putExtra("module", action);
						notificationIntent.putExtra("otherUserId", friendId);
					} else if (action.equalsIgnoreCase("SM")) {
						notificationIntent = new Intent(context,
								MyShareMessagesActivity.class);
						notificationIntent.putExtra("fromVoltNotification", "Y");
						notificationIntent.putExtra("ratedDataId", topicId);
					} else if (action.equalsIgnoreCase("G")) {
						notificationIntent = new Intent(context,
								HomeNotificationsActivity.class);
					}
				}

				// A time-stamped action keeps this PendingIntent from being matched to an earlier
				// one with different extras.
				notificationIntent.setAction("com.obdafen.alchetron_topics" + when);
				PendingIntent contentIntent = PendingIntent.getActivity(
						context, 0, notificationIntent, 0);
				mContentView.setOnClickPendingIntent(R.id.imagedown,
						contentIntent);
				notificationManager.notify(USER_VOLT_NOTIFICATION_ID,
						notificationBuilder.build());
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	/**
	 * Posts a topic notification whose tap always opens TopicFilesActivity for pushTopicId. A null
	 * pushTopicName, userid or pushTopicUserId throws, and nothing in this method catches it.
	 */
	@SuppressLint({ "DefaultLocale", "InlinedApi" })
	public void generateTopicsPushNotification(Context context,
			String pushTopicName, String pushTopicId,
			String pushDisplayableVolts, String pushDisplayableCommentCount,
			String userid, String pushTopicUserId) {

		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(context);
		long when = System.currentTimeMillis();

		NotificationManager topicNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Hyphens become spaces before the name is shown or passed on, e.g. "solar-power-basics"
		// becomes "solar power basics".
		pushTopicName = pushTopicName.replace("-", " ");

		int min = 0;
		int max = 5;

		// Math.random() lies in [0, 1), so the product lies in [0, 5) and rounding yields 0 to 5
		// inclusive; 0 comes only from values below 0.5 and 5 only from 4.5 up, so those two are
		// half as likely as the others. The same index picks the small icon and the background
		// color.
		int random = (int) Math.round(min + Math.random() * (max - min));

		// Six icons, so every index from 0 to 5 is in range.
		int[] smallIcon = { R.drawable.topic_icon_1, R.drawable.topic_icon_4,
				R.drawable.topic_icon_3, R.drawable.topic_icon_6,
				R.drawable.topic_icon_7, R.drawable.topic_icon_2 };
		int smallIconToDisplay;
		smallIconToDisplay = smallIcon[random];

		String loggedInFlag;

		// The topic counts as the receiver's own when the ids match after trimming, ignoring case;
		// the result travels as the "flag" extra.
		if (userid.trim().equalsIgnoreCase(pushTopicUserId.trim())) {
			loggedInFlag = "loggedInUser";
		} else {
			loggedInFlag = "otherUser";
		}

		// Older levels show the topic name both as ticker and as notification text under the fixed
		// heading "Topic".
		if (Build.VERSION.SDK_INT <= 10) {
			Notification notification = new Notification(smallIconToDisplay,
					pushTopicName, when);

			Intent notificationIntent = new Intent(context,
					TopicFilesActivity.class);

			notificationIntent.putExtra("topicname", pushTopicName);
			notificationIntent.putExtra("topicid", pushTopicId);
			notificationIntent.putExtra("topicUserId", pushTopicUserId);
			notificationIntent.putExtra("fromTopicsPushNotifications", "Y");
			notificationIntent.putExtra("flag", loggedInFlag);
			notificationIntent.putExtra("displayableVolts",
					pushDisplayableVolts);
			notificationIntent.putExtra("displayableTopicCommentCount",
					pushDisplayableCommentCount);

			notificationIntent.setAction("com.obdafen.alchetron_topics" + when);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);

			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.setLatestEventInfo(context, "Topic", pushTopicName,
					pendingIntent);
			topicNotificationManager.notify(BaseActivity.TOPICS_PUSH_NOTIFICATION,
					notification);
		} else {
			// ARGB color ints for the letter tile, chosen by the same random index as the small
			// icon.
			int[] bckColor = { -360334, -15944267, -16892, -50163, -7116139,
					-1023904, -13325604, -9253721, -15687018, -46719, -42185,
					-10761473, -2734523, -16735325, -60672 };
			int bckColorToDisplay;
			bckColorToDisplay = bckColor[random];
			// The upper-cased first letter becomes the tile text, e.g. "solar power basics" shows
			// "S"; an empty name throws StringIndexOutOfBoundsException here.
			char nameChar = pushTopicName.toUpperCase().charAt(0);

			Notification notification = new Notification(smallIconToDisplay,
					pushTopicName, when);
			RemoteViews mContentView = new RemoteViews(
					"com.obdafen.alchetron_topics",
					R.layout.notifications_topics_image);
			mContentView.setTextViewText(R.id.textTopicName, pushTopicName);
			mContentView.setTextViewText(R.id.textTextTopicBg,
					String.valueOf(nameChar));
			// RemoteViews.setInt invokes the named view method with the int argument, here
			// setBackgroundColor on the letter tile.
			mContentView
					.setInt(R.id.textTextTopicBg, "setBackgroundColor", bckColorToDisplay);

			NotificationCompat.Builder topicNotificationBuilder = new NotificationCompat.Builder(context)
					.setSmallIcon(smallIconToDisplay).setContent(mContentView)
					.setAutoCancel(true)
					.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);

			Intent notificationIntent = new Intent(context,
					TopicFilesActivity.class);
			notificationIntent.putExtra("topicname", pushTopicName);
			notificationIntent.putExtra("topicid", pushTopicId);
			notificationIntent.putExtra("fromTopicsPushNotifications", "Y");
			notificationIntent.putExtra("topicUserId", pushTopicUserId);
			notificationIntent.putExtra("flag", loggedInFlag);
			notificationIntent.putExtra("displayableVolts",
					pushDisplayableVolts);
			notificationIntent.putExtra("displayableTopicCommentCount",
					pushDisplayableCommentCount);
			// Only the newer path adds the notification id, passed as a string.
			notificationIntent
					.putExtra(
							"notificationid",
							String.valueOf(BaseActivity.TOPICS_PUSH_NOTIFICATION));

			notificationIntent.setAction("com.obdafen.alchetron_topics" + when);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);

			// Both the name and the letter tile carry the same PendingIntent, so tapping either
			// one opens the topic.
			mContentView.setOnClickPendingIntent(R.id.textTopicName,
					contentIntent);
			mContentView.setOnClickPendingIntent(R.id.textTextTopicBg,
					contentIntent);
			topicNotificationManager.notify(BaseActivity.TOPICS_PUSH_NOTIFICATION,
					topicNotificationBuilder.build());
		}

	}

	/**
	 * Records this activity as current, then scans the running app processes; positionInStack ends
	 * as the index of the last entry whose process name equals this package name, and keeps its
	 * earlier value when none matches.
	 */
	public void getActivity() {

		setCurrentActivityName();
		ActivityManager am = (ActivityManager) this
				.getSystemService(Activity.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> pids = am
				.getRunningAppProcesses();
		for (int i = 0; i < pids.size(); i++) {

			ActivityManager.RunningAppProcessInfo info = pids.get(i);
			if (info.processName.equals(getApplicationContext().getPackageName())) {

				positionInStack = i;
			}

		}
	}

	/**
	 * Null until setSlidingMenu has run with "loggedInUser" or "otherUser".
	 */
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/**
	 * Opens UserPhotoOtherUserActivity when a cached profile file exists or the network is
	 * available; otherwise shows a toast and the retry screen. The file name is lower-cased, so id
	 * "A7" looks for "otheruserprofilea7.dat" under the app's data directory in files. Any
	 * exception, including a failed data-directory lookup that leaves pFile null, is only printed.
	 */
	public void goToOtherUserProfile(String otherUserId, final Context ctx,
			SwipeRefreshLayout refreshLayout,
			TextView noInternetRetryScreenMessage,
			LinearLayout noInternetScreen) {

		try {
			String fileName = "OtherUserProfile" + otherUserId + ".dat";
			fileName = fileName.toLowerCase();
			String packageName = null;
			File dFile;
			File pFile = null;
			try {
				packageName = ctx.getPackageManager().getPackageInfo(
						ctx.getPackageName(), 0).applicationInfo.dataDir;
				dFile = new File(packageName + "/files");
				pFile = new File(dFile, fileName);
			} catch (Exception e) {
			}

			// The inner test repeats the outer network check, so the toast and retry screen follow
			// whenever the file is absent and the device is offline.
			if (!pFile.exists() && !CommonDataSearch.isInternetAvailable(ctx)) {
				if (!CommonDataSearch.isInternetAvailable(ctx)) {
					CommonDataSearch.showToast(ctx, "No Internet Connection");
					noInternetScreenDisplay(refreshLayout,
							noInternetRetryScreenMessage, noInternetScreen);
				}
			} else {
				// Hides a retry screen left visible by an earlier failed attempt before
				// navigating.
				noInternetScreen.setVisibility(View.GONE);
				Intent intent = new Intent(ctx,
						UserPhotoOtherUserActivity.class);
				intent.putExtra("otherUseridForDetails", otherUserId);
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collapses the floating icons to the main one: both labels and both secondary circles are
	 * hidden, the container gets a transparent background and the main icon is reset. "msg",
	 * "topicFiles" and "home" pick their container; any other value keeps the home container
	 * looked up first.
	 */
	public void hideFloatingIcons(String page) {
		ImageView circle1, circle2, circle, flag;
		flag = (ImageView) findViewById(R.id.ivcircle);
		circle1 = (ImageView) findViewById(R.id.circle1);
		circle2 = (ImageView) findViewById(R.id.circle2);
		TextView tv1, tv2;
		tv1 = (TextView) findViewById(R.id.tv1g);
		tv2 = (TextView) findViewById(R.id.tv2);
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rllayoutforfloatingicons);
		if (page.equalsIgnoreCase("msg")) {
			relativeLayout = (RelativeLayout) findViewById(R.id.rllayoutforfloatingiconsmsg);
		} else if (page.equalsIgnoreCase("topicFiles")) {
			relativeLayout = (RelativeLayout) findViewById(R.id.rllayoutforfloatingiconstopics);
		} else if (page.equalsIgnoreCase("home")) {
			relativeLayout = (RelativeLayout) findViewById(R.id.rllayoutforfloatingicons);
		}

		relativeLayout.setBackgroundColor(0x00ffffff);
		tv1.setVisibility(View.GONE);
		tv2.setVisibility(View.GONE);
		circle1.setVisibility(View.GONE);
		circle2.setVisibility(View.GONE);
		circle = flag;
		circle.setBackgroundResource(R.drawable.special_icon1);

	}

	/**
	 * Method - hideOrShowOnSearch
	 * 
	 * @param flag
	 *            - true to hide the menu layouts while searching, false to
	 *            show them again
	 * 
	 */

	public void hideOrShowOnSearch(boolean flag, boolean isHomePage, int mCount) {

		// Entering search also sets activityName to "search", and leaving it restores the real
		// name through setCurrentActivityName. On the home page every floating icon is hidden
		// during search; afterwards only the main icon comes back, reset to its default drawable.
		RelativeLayout rlMsg = (RelativeLayout) findViewById(R.id.rlmsg);
		RelativeLayout rlReq = (RelativeLayout) findViewById(R.id.rlreq);
		RelativeLayout rlNotification = (RelativeLayout) findViewById(R.id.rlnotification);

		if (flag) {
			rlMsg.setVisibility(View.GONE);
			rlReq.setVisibility(View.GONE);
			rlNotification.setVisibility(View.GONE);
			activityName = "search";
		} else {
			rlMsg.setVisibility(View.VISIBLE);
			rlReq.setVisibility(View.VISIBLE);
			rlNotification.setVisibility(View.VISIBLE);
			setCurrentActivityName();
		}
		if (isHomePage) {
			View mCircle1, mCircle2, mCircle;
			mCircle1 = findViewById(R.id.circle1);
			mCircle2 = findViewById(R.id.circle2);
			mCircle = (ImageView) findViewById(R.id.ivcircle);

			if (flag) {
				mCircle.setVisibility(View.GONE);
				mCircle2.setVisibility(View.GONE);
				mCircle1.setVisibility(View.GONE);
			} else {

				mCircle.setVisibility(View.VISIBLE);
				mCircle2.setVisibility(View.GONE);
				mCircle1.setVisibility(View.GONE);
				mCircle
						.setBackgroundResource(R.drawable.special_icon1);
			}
		}

	}

	/**
	 * When the checked package is installed, opens its contact picker component with the invite
	 * text from RedSigmaConfigs as plain-text EXTRA_TEXT; otherwise the text is only printed. Any
	 * exception, such as a missing component, is swallowed.
	 */
	public void inviteFriends() {

		String whatsapp_invite;

		try {
			if (isPackageInstalled("com.whatsapp")) {
				ComponentName comp = new ComponentName("com.whatsapp",
						"com.whatsapp.ContactPicker");
				Intent sharingIntent = new Intent();
				sharingIntent.setComponent(comp);
				sharingIntent.setType("text/plain");

				whatsapp_invite = RedSigmaConfigs
						.getSetting("WHATSAPP_INVITE_MSG");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, whatsapp_invite);
				startActivity(sharingIntent);
			} else {
				System.out.println("WHATSAPP_INVITE_MSG ):"
						+ RedSigmaConfigs.getSetting("WHATSAPP_INVITE_MSG"));
			}
		} catch (Exception ex) {

		}

	}

	/**
	 * Returns true when the cached file exists or the network is available, so the caller may go
	 * on; on false the toast and retry screen have already been shown. The url is lower-cased and
	 * used as the file name, e.g. "Topic12.dat" is looked up as topic12.dat in the files
	 * directory. An exception returns false after printing.
	 */
	public boolean isTopicFileExists(String url, Context ctx,
			SwipeRefreshLayout refreshLayout,
			TextView noInternetRetryScreenMessage,
			LinearLayout noInternetScreen) {
		boolean flag = false;

		String fileName;
		try {
			fileName = url.toLowerCase();
			String packageName = null;
			File dFile = null;
			File pFile = null;
			try {
				packageName = ctx.getPackageManager().getPackageInfo(
						ctx.getPackageName(), 0).applicationInfo.dataDir;
				dFile = new File(packageName + "/files");
				pFile = new File(dFile, fileName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (pFile.exists() || CommonDataSearch.isInternetAvailable(ctx)) {
				flag = true;
			} else {
				CommonDataSearch.showToast(ctx, "No Internet Connection");
				noInternetScreenDisplay(refreshLayout,
						noInternetRetryScreenMessage, noInternetScreen);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Stops a pull-to-refresh spinner if one is given, shows the retry screen with fixed text and
	 * sets EndlessListView.isLoading to true, which showMessages, showNotifications and
	 * showRequests reset to false before navigating. The text view and the screen layout must be
	 * non-null.
	 */
	public void noInternetScreenDisplay(SwipeRefreshLayout refreshLayout,
			TextView noInternetRetryScreenMessage,
			LinearLayout noInternetScreen) {

		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
		noInternetRetryScreenMessage.setText("No Internet Tap to Retry ");
		noInternetScreen.setVisibility(View.VISIBLE);
		EndlessListView.isLoading = true;
	}

	/**
	 * Same steps as the overload above, with the caller's message in place of the fixed text.
	 */
	public void noInternetScreenDisplay(SwipeRefreshLayout refreshLayout,
			TextView noInternetRetryScreenMessage,
			LinearLayout noInternetScreen, String message) {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
		noInternetRetryScreenMessage.setText(message);
		noInternetScreen.setVisibility(View.VISIBLE);
		EndlessListView.isLoading = true;
	}

	/**
	 * Every context-menu item starts the invite and is reported as handled.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		inviteFriends();
		return true;
	}

	/**
	 * Subclasses calling super.onCreate get this title and base layout first; a later
	 * setContentView in the subclass replaces the layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_activity_home);
		setContentView(R.layout.activity_base);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.key_menu, menu);
		return (super.onCreateOptionsMenu(menu));

	}

	/**
	 * applicationVisible is cleared on every destroy, while setCurrentActivityName runs only when
	 * this instance is the one last recorded.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		BaseActivity.applicationVisible = false;
		if (activityInstance == this) {
			setCurrentActivityName();
		}
	}

	/**
	 * Every options item starts the invite before the default handling runs.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		inviteFriends();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The flag is set again by the next onResume, so during a switch between two subclasses it is
	 * briefly false.
	 */
	@Override
	public void onPause() {
		super.onPause();
		BaseActivity.applicationVisible = false;
		setCurrentActivityName();
	}

	/**
	 * Visibility and the current name are set before the check, so activityName here is this
	 * activity's own local class name.
	 */
	@Override
	public void onResume() {
		super.onResume();
		BaseActivity.applicationVisible = true;
		setCurrentActivityName();

		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(this);
		// On the reply screen the open thread's msgId and isGroup extras are stored under
		// currentThreadMsgId and currentThreadIsGroup.
		if (activityName.equalsIgnoreCase("MessageReplyActivity")) {
			try {
				SharedPreferences.Editor editor = preference.edit();
				editor.putString("currentThreadMsgId",
						getIntent().getStringExtra("msgId"));
				editor.putString("currentThreadIsGroup",
						getIntent().getStringExtra("isGroup"));
				editor.commit();

			} catch (Exception e) {
				e.printStackTrace();
				ACRA.getErrorReporter().handleException(e);
			}
		}
		try {
			// update value for msg, req and notification count UI
			setCountBadgeOnMenuIcons();
		} catch (Exception ex) {
		}
	}

	/**
	 * true hides the grid layout and shows the popup at the bottom of replyMainLayout at once;
	 * false first requests the soft keyboard for contentMessage and posts a PopupShowRunnable,
	 * built with the popup, size and layout, to run 700 ms later. keyboardSize becomes the popup
	 * height either way.
	 */
	public void openEmoticonsKeyboard(boolean flag, int keyboardSize,
			PopupWindow keyboardPopUp, LinearLayout ll_grid_view_layout,
			RelativeLayout replyMainLayout, EditText contentMessage) {

		keyboardPopUp.setHeight(keyboardSize);
		if (flag) {
			ll_grid_view_layout.setVisibility(View.GONE);
			keyboardPopUp.showAtLocation(replyMainLayout, Gravity.BOTTOM, 0, 0);
		} else {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(contentMessage,
					InputMethodManager.SHOW_IMPLICIT);
			contentMessage.postDelayed(new PopupShowRunnable(this,
					keyboardPopUp, keyboardSize, replyMainLayout), 700);
		}
	}

	/**
	 * Inverse of dpToPx with the same xdpi / 160 factor: with xdpi 320, 34 px gives 17 dp.
	 */
	public int pxToDp(int px) {
		DisplayMetrics displayMetrics = getApplication().getResources()
				.getDisplayMetrics();
		int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return dp;
	}

	/**
	 * finish() removes this screen from the back stack, so back does not return to it after the
	 * welcome screen opens.
	 */
	public void redirectToWelcomePage() {
		Intent gotoWelComeActId = new Intent(getApplicationContext(),
				WelcomeActivity.class);
		gotoWelComeActId.putExtra("loggedIn", "N");
		startActivity(gotoWelComeActId);
		finish();
	}

	/**
	 * The parameter shadows the static field of the same name, so whichever id is passed is the
	 * one cancelled.
	 */
	public void removeStatusBarNotification(Context context,
			int MESSAGE_NOTIFICATION_ID) {

		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.cancel(MESSAGE_NOTIFICATION_ID);
	}

	/**
	 * getActivity runs first, which also registers this activity as current. The badge views are
	 * looked up in the current layout and published through the static fields; a layout without
	 * them throws NullPointerException. Each stored count shows as itself from 1 to 9, as "9+"
	 * above 9, and is hidden at 0 or below, e.g. "12" shows "9+". INVISIBLE keeps the badge's
	 * layout space.
	 */
	public void setCountBadgeOnMenuIcons() {
		SharedPreferences preference;
		String unreadMsgCount;
		String notificationCount;
		String friendRequestCount;
		getActivity();
		msgCountBadgeView = (TextView) findViewById(R.id.tvcountmsg);
		requestCountBadgeView = (TextView) findViewById(R.id.tvcountreq);
		notificationCountBadgeView = (TextView) findViewById(R.id.tvcountnotification);
		msgNotificationCountBadge = msgCountBadgeView;
		requestCountBadgeGlobal = requestCountBadgeView;
		notificationCountBadgeGlobal = notificationCountBadgeView;

		preference = PreferenceManager.getDefaultSharedPreferences(this);
		unreadMsgCount = preference.getString("unreadMsgCount", "0");
		friendRequestCount = preference.getString("friendRequestsCount", "0");
		notificationCount = preference.getString("totalNotificationsCount",
				"0");

		// setting msg badge value
		if (Integer.parseInt(unreadMsgCount) > 0) {
			msgCountBadgeView.setVisibility(View.VISIBLE);
			if (Integer.parseInt(unreadMsgCount) > 9) {
				msgCountBadgeView.setText("9+");
			} else {
				msgCountBadgeView.setText(unreadMsgCount);
			}

		} else {
			msgCountBadgeView.setText("");
			msgCountBadgeView.setVisibility(View.INVISIBLE);
		}
		// setting friend request count badge view
		if (Integer.parseInt(friendRequestCount) > 0) {
			requestCountBadgeView.setVisibility(View.VISIBLE);

			if (Integer.parseInt(friendRequestCount) > 9) {
				requestCountBadgeView.setText("9+");
			} else {
				requestCountBadgeView.setText(friendRequestCount);
			}
		} else {
			requestCountBadgeView.setText("");
			requestCountBadgeView.setVisibility(View.INVISIBLE);
		}

		// setting notification count badge view
		if (Integer.parseInt(notificationCount) > 0) {
			notificationCountBadgeView.setVisibility(View.VISIBLE);
			if (Integer.parseInt(notificationCount) > 9) {
				notificationCountBadgeView.setText("9+");
			} else {
				notificationCountBadgeView.setText(notificationCount);
			}

		} else {
			notificationCountBadgeView.setText("");
			notificationCountBadgeView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The cast requires the application context to be the app's own Application subclass,
	 * otherwise ClassCastException; the name and instance are read back from it after registering
	 * this activity.
	 */
	public void setCurrentActivityName() {
		app = (Alchetron) getApplicationContext();
		app.setCurrentActivity(this);
		activityName = app.getCurrentActivity().getLocalClassName().trim();
		activityInstance = app.getCurrentActivity();
	}

	/**
	 * Labels for the page's two secondary actions are chosen, both secondary circles hidden and a
	 * ShowHideOnScroll touch listener set on the list for the view with id isfromid. With
	 * flowOfIcons "two", gID2 and uID2 become the circle1 and circle2 drawables, the main circle
	 * gets a DefaultSlidingMenuListener, and the list's listener is replaced by a second
	 * ShowHideOnScroll, since a view keeps only one touch listener. An unknown page leaves the
	 * labels empty and the container null. Failures go to ACRA.
	 */
	public void setFloatingIcons(EndlessListView listVw, String flowOfIcons,
			int isfromid, int gID2, int uID2, String page) {
		try {

			ImageView circle1, circle2, circle, flag = null;
			String sLeftLabel = "", sRightLabel = "";
			flag = (ImageView) findViewById(R.id.ivcircle);
			circle1 = (ImageView) findViewById(R.id.circle1);
			circle2 = (ImageView) findViewById(R.id.circle2);
			TextView tv1, tv2;
			tv1 = (TextView) findViewById(R.id.tv1g);
			tv2 = (TextView) findViewById(R.id.tv2);
			System.out.println("````````inside setFloatingIcons");
			RelativeLayout relativeLayout = null;

			if (page.equalsIgnoreCase("msg")) {
				sLeftLabel = "Create group";
				sRightLabel = "Send msg";
				relativeLayout = (RelativeLayout) findViewById(R.id.rllayoutforfloatingiconsmsg);
			} else if (page.equalsIgnoreCase("topicFiles")) {
				sLeftLabel = "Edit topic";
				sRightLabel = "Add files";
				relativeLayout = (RelativeLayout) findViewById(R.id.rllayoutforfloatingiconstopics);
			} else if (page.equalsIgnoreCase("home")) {
				sLeftLabel = "Shared msg";
				sRightLabel = "Add photos";
				relativeLayout = (RelativeLayout) findViewById(R.id.rllayoutforfloatingicons);
			} else {
				System.out.println("````````else  setFloatingIcons");
			}
			circle2.setVisibility(View.INVISIBLE);
			circle1.setVisibility(View.GONE);

			View mView = findViewById(isfromid);
			listVw.setOnTouchListener(new ShowHideOnScroll(mView, this));

			circle = flag;
			circle.setBackgroundResource(R.drawable.special_icon1);

			if (flowOfIcons.equalsIgnoreCase("two")) {

				View circle2View = findViewById(isfromid);

				circle2.setBackgroundResource(uID2);
				circle1.setBackgroundResource(gID2);

				circle
						.setOnClickListener(new DefaultSlidingMenuListener(
								this, circle2, tv1, tv2, circle, flowOfIcons,
								circle1, relativeLayout, sLeftLabel, sRightLabel));
				listVw.setOnTouchListener(new ShowHideOnScroll(circle2View,
						"user", new ImageView(this)));

			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	/**
	 * Returns whether CommonDataSearch.isTablet reports a tablet for the parsed size; a parse
	 * failure returns false before any menu is built. "loggedInUser" and "otherUser" each attach a
	 * sliding menu, put their own list fragment into menu_frame and give ivsettings a different
	 * click listener; any other flag attaches nothing. An exception after attaching, e.g. a
	 * missing ivsettings view, also returns false. The local mFrag hides the protected field of
	 * the same name.
	 */
	public boolean setSlidingMenu(String screenInches, String LoggedInflag) {

		double dInches;
		boolean tabletScreen = false;
		try {
			dInches = Double.parseDouble(screenInches);
			tabletScreen = CommonDataSearch.isTablet(dInches);
			Fragment mFrag;

			System.out.println("loggedinuser");
			if (LoggedInflag.equalsIgnoreCase("loggedInUser")) {
				System.out.println("adminFlag loggedInUser");
				mFrag = new SlidingMenuUserListFragment();
				slidingMenu = CommonDataSearch.getSlidingMenu(this, dInches,
						true);
				slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
				slidingMenu.setMenu(R.layout.activity_base);
				getSupportFragmentManager().beginTransaction().replace(
						R.id.menu_frame, mFrag).commit();

				TextView slidingMenuIcon = (TextView) findViewById(R.id.ivsettings);
				slidingMenuIcon
						.setOnClickListener(new BaseActivitySlidingMenuListener(
								this));
			} else if (LoggedInflag.equalsIgnoreCase("otherUser")) {
				System.out.println("adminFlag otheruser");
				mFrag = new SlidingMenuOtherUserListFragment();
				slidingMenu = CommonDataSearch.getSlidingMenu(this, dInches,
						true);
				slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
				slidingMenu.setMenu(R.layout.activity_base);
				getSupportFragmentManager().beginTransaction().replace(
						R.id.menu_frame, mFrag).commit();

				TextView slidingMenuIcon = (TextView) findViewById(R.id.ivsettings);
				slidingMenuIcon
						.setOnClickListener(new BaseActivityMenuClickListener(
								this));

			}
		} catch (Exception ex) {
			ex.printStackTrace();
			tabletScreen = false;
		}

		return tabletScreen;
	}

	/**
	 * The cast requires a RelativeLayout parent. icon 1, 2 or 3 sets a -71 px top margin with a
	 * right margin of 7, 3 or -5 px; other values keep the existing margins. Only counts from 1 to
	 * 99 fix the badge to 17 dp square, 34 px at xdpi 320, and only then is setLayoutParams
	 * called. Margins are raw pixels while the size goes through dpToPx.
	 */
	public void setUnreadMessageCountBadge(TextView badgeTextView,
			int unreadMsgCount, int whichIcon) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) badgeTextView
				.getLayoutParams();
		if (whichIcon == 1) {
			params.setMargins(0, -71, 7, 0);
		} else if (whichIcon == 2) {
			params.setMargins(0, -71, 3, 0);
		} else if (whichIcon == 3) {
			params.setMargins(0, -71, -5, 0);
		}

		if (unreadMsgCount > 0 && unreadMsgCount < 100) {
			params.width = dpToPx(17);
			params.height = dpToPx(17);
			badgeTextView.setLayoutParams(params);
		}
		badgeTextView.setGravity(Gravity.CENTER);
	}

	/**
	 * The group name is the title and the added-by line the body. With fewer than two
	 * notifications in total the tap opens the group thread in MessageReplyActivity with
	 * filter_msgId, otherwise HomeNotificationsActivity, with the same extras either way.
	 * groupPicture is both the URL fetched for the icon on KitKat and newer and the
	 * "groupDataGrid" extra.
	 */
	public void showAddedToGroupNotification(Context context, String adminName,
			String groupName, String groupPicture, String groupPic,
			String friendIdTo, String filter_msgId) {
		String content = "";

		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(context);
		long when = System.currentTimeMillis();
		// Get the notification time
		adminName = checkUserName(adminName);
		int mCountInNotification = Integer.parseInt(preference.getString(
				"totalNotificationsCount", "0"));

		content = adminName + " added you to this group";

		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT <= 10) {
			int icon = R.drawable.ic_launcher_icon;
			Notification notification = new Notification(icon, groupName, when);

			Intent notificationIntent = null;
			if (mCountInNotification < 2) {
				notificationIntent = new Intent(context,
						MessageReplyActivity.class);

			} else {
				notificationIntent = new Intent(context,
						HomeNotificationsActivity.class);

			}
			notificationIntent.putExtra("fromAddedToGroupNotification", "Y");
			notificationIntent.putExtra("msgId", filter_msgId);
			notificationIntent.putExtra("isGroup", "Y");
			notificationIntent.putExtra("toUserId", friendIdTo);
			notificationIntent.putExtra("groupDataGrid", groupPicture);
			notificationIntent.putExtra("groupDataGridPic", groupPic);
			notificationIntent.putExtra("groupName", groupName);
			notificationIntent.setAction("com.obdafen.alchetron_topics" + when);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);

			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.setLatestEventInfo(context, "Alchetron", groupName,
					pendingIntent);

			notificationManager.notify(ADDED_TO_GROUP_NOTIFICATION_ID,
					notification);
		} else {

			Notification notification = new Notification(
					R.drawable.ic_launcher_icon, "Alchetron", when);
			RemoteViews mContentView = new RemoteViews(
					"com.obdafen.alchetron_topics",
					R.layout.image_notification);
			mContentView.setTextViewText(R.id.contactName, groupName);
			mContentView.setViewVisibility(R.id.contactText, View.VISIBLE);
			mContentView.setTextViewText(R.id.contactText, content);

			Bitmap icon_next = null;
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					URL downloadFile = new URL(groupPicture);
					URLConnection urlConnection = downloadFile
							.openConnection();
					urlConnection.connect();

					InputStream inputStream = urlConnection.getInputStream();
					BufferedInputStream bufferInputStream = new BufferedInputStream(
							inputStream);

					icon_next = BitmapFactory.decodeStream(bufferInputStream);
					bufferInputStream.close();
					inputStream.close();
				} else {
					icon_next = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.ic_launcher_icon);
				}

			} catch (IOException e) {
				e.printStackTrace();
				ACRA.getErrorReporter().handleException(e);
			}

			mContentView.setImageViewBitmap(R.id.contactImage, icon_next);

			notificationBuilder = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.ic_launcher_icon)
					.setContent(mContentView).setAutoCancel(true)
					.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);

			Intent notificationIntent = null;
			if (mCountInNotification < 2) {
				notificationIntent = new Intent(context,
						MessageReplyActivity.class);

			} else {
				notificationIntent = new Intent(context,
						HomeNotificationsActivity.class);

			}

			notificationIntent.putExtra("msgId", filter_msgId);
			notificationIntent.putExtra("isGroup", "Y");
			notificationIntent.putExtra("toUserId", friendIdTo);
			notificationIntent.putExtra("groupDataGrid", groupPicture);
			notificationIntent.putExtra("groupDataGridPic", groupPic);
			notificationIntent.putExtra("groupName", groupName);
			notificationIntent.putExtra("fromAddedToGroupNotification", "Y");
			notificationIntent.setAction("com.obdafen.alchetron_topics" + when);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			mContentView.setOnClickPendingIntent(R.id.imagedown, contentIntent);
			notificationManager.notify(ADDED_TO_GROUP_NOTIFICATION_ID,
					notificationBuilder.build());
		}
	}

	/**
	 * Clears the loading flag set by noInternetScreenDisplay before opening the messages list; the
	 * View parameter allows use as a layout onClick handler.
	 */
	public void showMessages(View view) {
		EndlessListView.isLoading = false;
		navigationIntent = new Intent(this, MessagesActivity.class);
		startActivity(navigationIntent);

	}

	/**
	 * friendRequestsCount decides the text: above one it gives a total such as "You have 3 friend
	 * requests" with the launcher icon, otherwise the sender's name and, on KitKat and newer,
	 * their picture. The tap always opens MyRequestActivity.
	 */
	public void showNewFriendRequestNotification(Context context,
			String friendName, String profilePic) {
		String title = "";

		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(context);
		long when = System.currentTimeMillis();
		// Get the notification time
		friendName = checkUserName(friendName);
		int mCountInNotification = Integer.parseInt(preference.getString(
				"friendRequestsCount", "0"));

		if (mCountInNotification > 1) {
			title = "You have " + mCountInNotification + " friend requests";
		} else {
			title = friendName + " sent you a friend request";
		}
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT <= 10) {
			int icon = R.drawable.ic_launcher_icon;
			Notification notification = new Notification(icon, title, when);

			Intent notificationIntent = new Intent(context,
					MyRequestActivity.class);
			notificationIntent.putExtra("fromNewReqNotification", "Y");
			notificationIntent.setAction("com.obdafen.alchetron_topics" + when);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);

			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.setLatestEventInfo(context, "Alchetron", title,
					pendingIntent);
			notificationManager.notify(NEW_FRIEND_REQUEST_NOTIFICATION_ID,
					notification);
		} else {

			Notification notification = new Notification(
					R.drawable.ic_launcher_icon, "Alchetron", when);
			RemoteViews mContentView = new RemoteViews(
					"com.obdafen.alchetron_topics",
					R.layout.image_notification);
			mContentView.setTextViewText(R.id.contactName, title);
			mContentView.setViewVisibility(R.id.contactText, View.GONE);
			mContentView.setTextViewText(R.id.contactText, "");

			Bitmap icon_next = null;
			try {
				if (mCountInNotification < 2) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						URL downloadFile = new URL(profilePic);
						URLConnection urlConnection = downloadFile
								.openConnection();
						urlConnection.connect();

						InputStream inputStream = urlConnection
								.getInputStream();
						BufferedInputStream bufferInputStream = new BufferedInputStream(
								inputStream);

						icon_next = BitmapFactory
								.decodeStream(bufferInputStream);
						bufferInputStream.close();
						inputStream.close();
					} else {
						icon_next = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.ic_launcher_icon);
					}
				} else if (mCountInNotification > 1) {
					icon_next = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.ic_launcher_icon);
				}
			} catch (IOException e) {
				e.printStackTrace();
				ACRA.getErrorReporter().handleException(e);
			}
			mContentView.setImageViewBitmap(R.id.contactImage, icon_next);

			notificationBuilder = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.ic_launcher_icon)
					.setContent(mContentView).setAutoCancel(true)
					.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);

			Intent notificationIntent = new Intent(context,
					MyRequestActivity.class);

			notificationIntent.putExtra("fromNewReqNotification", "Y");
			notificationIntent.setAction("com.obdafen.alchetron_topics" + when);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);

			mContentView.setOnClickPendingIntent(R.id.imagedown, contentIntent);
			notificationManager.notify(NEW_FRIEND_REQUEST_NOTIFICATION_ID,
					notificationBuilder.build());
		}
	}

	/**
	 * Same reset as showMessages before opening the notifications list.
	 */
	public void showNotifications(View view) {
		EndlessListView.isLoading = false;
		navigationIntent = new Intent(this, HomeNotificationsActivity.class);
		startActivity(navigationIntent);

	}

	/**
	 * Under two notifications in total the tap opens MyNetworkActivity, otherwise
	 * HomeNotificationsActivity. The "fromNewReqNotification" extra is the same one the
	 * friend-request notification uses. The picture comes from profilePic on KitKat and newer with
	 * no count check.
	 */
	public void showRequestAcceptedNotification(Context context,
			String friendName, String profilePic) {
		String title = "";
		long when = System.currentTimeMillis();
		// Get the notification time
		friendName = checkUserName(friendName);
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(context);
		int mCountInNotification = Integer.parseInt(preference.getString(
				"totalNotificationsCount", "0"));

		title = friendName + " accepted your request";

		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT <= 10) {
			int icon = R.drawable.ic_launcher_icon;
			Notification notification = new Notification(icon, title, when);

			Intent notificationIntent = null;
			if (mCountInNotification < 2) {
				notificationIntent = new Intent(context, MyNetworkActivity.class);

			} else {
				notificationIntent = new Intent(context,
						HomeNotificationsActivity.class);

			}
			notificationIntent.putExtra("fromNewReqNotification", "Y");
			notificationIntent.setAction("com.obdafen.alchetron_topics" + when);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);

			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.setLatestEventInfo(context, "Alchetron", title,
					pendingIntent);

			notificationManager.notify(REQUEST_ACCEPTED_NOTIFICATION_ID,
					notification);
		} else {

			Notification notification = new Notification(
					R.drawable.ic_launcher_icon, "Alchetron", when);
			RemoteViews mContentView = new RemoteViews(
					"com.obdafen.alchetron_topics",
					R.layout.image_notification);
			mContentView.setTextViewText(R.id.contactName, title);
			mContentView.setViewVisibility(R.id.contactText, View.GONE);
			mContentView.setTextViewText(R.id.contactText, "");

			Bitmap icon_next = null;
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					URL downloadFile = new URL(profilePic);
					URLConnection urlConnection = downloadFile
							.openConnection();
					urlConnection.connect();

					InputStream inputStream = urlConnection.getInputStream();
					BufferedInputStream bufferInputStream = new BufferedInputStream(
							inputStream);

					icon_next = BitmapFactory.decodeStream(bufferInputStream);
					bufferInputStream.close();
					inputStream.close();
				} else {
					icon_next = BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.ic_launcher_icon);
				}
			} catch (IOException e) {
				e.printStackTrace();
				ACRA.getErrorReporter().handleException(e);
			}

			mContentView.setImageViewBitmap(R.id.contactImage, icon_next);

			notificationBuilder = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.ic_launcher_icon)
					.setContent(mContentView).setAutoCancel(true)
					.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);

			Intent notificationIntent = null;
			if (mCountInNotification < 2) {
				notificationIntent = new Intent(context,
						MyNetworkActivity.class);

			} else {
				notificationIntent = new Intent(context,
						HomeNotificationsActivity.class);

			}
			notificationIntent.putExtra("fromNewReqNotification", "Y");
			notificationIntent.setAction("com.obdafen.alchetron_topics" + when);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			mContentView.setOnClickPendingIntent(R.id.imagedown, contentIntent);
			notificationManager.notify(REQUEST_ACCEPTED_NOTIFICATION_ID,
					notificationBuilder.build());
		}
	}

	/**
	 * Same reset as showMessages before opening the request list.
	 */
	public void showRequests(View view) {
		EndlessListView.isLoading = false;
		navigationIntent = new Intent(this, MyRequestActivity.class);
		startActivity(navigationIntent);

	}

	/**
	 * Uses the application context rather than this activity for the toast.
	 */
	public void showShortToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
				.show();

	}

	/**
	 * Calls the REST endpoint with the stored userid, or "0" when none is stored, then zeroes
	 * totalNotificationsCount and refreshes the badges. An exception from the call skips the
	 * reset, leaving the count and badges unchanged.
	 */
	public void updateIsSeenOfNotifications() {
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(this);
		try {
			String path = RedSigmaConfigs.getSetting("PATH_REST")
					+ "/MessagesRest/updateIsSeenOfNotifications/?userId="
					+ preference.getString("userid", "0");
			RestConnectivity.connect(path);
			SharedPreferences.Editor editor = preference.edit();
			// resetting total notifications count to zero
			editor.putString("totalNotificationsCount", "0");
			editor.commit();
			setCountBadgeOnMenuIcons();
		} catch (Exception e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
	}

	/**
	 * A zero for either count cancels the message notification. Otherwise 3 messages in 1
	 * conversation give " You have 3 messages from a conversation", and 5 in 2 give " You have 5
	 * messages from 2 conversations". Negative counts pass every test and post with an empty
	 * title. It always opens MessagesActivity with the launcher icon and, unlike the other
	 * builders, adds no vibration.
	 */
	public void updateMsgNotification(Context context, int mMsgCount,
			int mMsgBuilds) {
		String title = "";
		long when = System.currentTimeMillis();
		// Get the notification time
		boolean deActiveNotification = false;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// deActiveNotification keeps a cancelled notification from being posted again below.
		if (mMsgBuilds == 0 || mMsgCount == 0) {
			deActiveNotification = true;
			notificationManager.cancel(MESSAGE_NOTIFICATION_ID);
		} else if (mMsgBuilds == 1 && mMsgCount == 1) {
			title = " You have " + mMsgCount + " message from a conversation";
		} else if (mMsgBuilds == 1 && mMsgCount > 1) {
			title = " You have " + mMsgCount + " messages from a conversation";
		} else if (mMsgBuilds > 1) {
			title = " You have " + mMsgCount + " messages from " + mMsgBuilds
					+ " conversations";
		}
		if (!deActiveNotification) {
			if (Build.VERSION.SDK_INT <= 10) {
				int icon = R.drawable.ic_launcher_icon;
				Notification notification = new Notification(icon, title, when);

				Intent notificationIntent = new Intent(context,
						MessagesActivity.class);

				notificationIntent.setAction("com.obdafen.alchetron_topics" + when);
				PendingIntent pendingIntent = PendingIntent.getActivity(
						context, 0, notificationIntent, 0);

				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults |= Notification.DEFAULT_SOUND;
				notification.defaults |= Notification.DEFAULT_LIGHTS;
				notification.setLatestEventInfo(context, "Alchetron", title,
						pendingIntent);
				notificationManager.notify(MESSAGE_NOTIFICATION_ID,
						notification);
			} else {
				Bitmap icon_next = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.ic_launcher_icon);

				Notification notification = new Notification(
						R.drawable.ic_launcher_icon, "Alchetron", when);
				RemoteViews mContentView = new RemoteViews(
						"com.obdafen.alchetron_topics",
						R.layout.image_notification);
				mContentView.setViewVisibility(R.id.contactText, View.GONE);
				mContentView.setImageViewBitmap(R.id.contactImage, icon_next);
				mContentView.setTextViewText(R.id.contactName, title);
				notificationBuilder = new NotificationCompat.Builder(context)
						.setSmallIcon(R.drawable.ic_launcher_icon)
						.setContent(mContentView).setAutoCancel(true)
						.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);

				Intent notificationIntent = new Intent(context,
						MessagesActivity.class);

				notificationIntent.setAction("com.obdafen.alchetron_topics" + when);
				PendingIntent contentIntent = PendingIntent.getActivity(
						context, 0, notificationIntent, 0);

				mContentView.setOnClickPendingIntent(R.id.imagedown,
						contentIntent);
				notificationManager.notify(MESSAGE_NOTIFICATION_ID,
						notificationBuilder.build());
			}
		}

	}
}
