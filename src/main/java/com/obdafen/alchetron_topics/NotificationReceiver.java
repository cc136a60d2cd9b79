/*
 * Reacts to a "NOTIFICATION_RECEIVED" broadcast by fetching the newest notification row from the
 * REST service and adding it to the top of the notifications screen. The JSON is parsed with Gson,
 * and each row is added to the adapter and to the activity's two backing lists. For the volts
 * module, the broadcast's volts value is saved to preferences. Finally the server is told the
 * notifications were seen.
 */
package com.obdafen.alchetron_topics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.HomeNotificationBean;

import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;

class NotificationReceiver extends BroadcastReceiver {
	final HomeNotificationsActivity activity;

	NotificationReceiver(HomeNotificationsActivity homeNotificationsActivity) {
		this.activity = homeNotificationsActivity;
	}

	public void onReceive(Context context, Intent intent) {

		// Any other action falls through with nothing done.
		boolean received = intent.getAction().equalsIgnoreCase(
				"NOTIFICATION_RECEIVED");
		try {
			if (received) {
				// A missing module extra throws inside the try and is caught below.
				String module = intent.getStringExtra("module");
				String volts = "";
				if (module.equalsIgnoreCase("voltsModule")) {
					volts = intent.getStringExtra("volts");
				}

				activity.allNotifications = new ArrayList();
				new ArrayList();
				Gson gson = null;
				// One Exclude instance serves both directions, so Gson skips the same fields when
				// reading and writing.
				Exclude ex = new Exclude();
				gson = new GsonBuilder()
						.addDeserializationExclusionStrategy(ex)
						.addSerializationExclusionStrategy(ex).create();
				// With limit=1 the request asks for only the latest notification. A missing gender
				// falls back to "0".
				String rawNotifications = RestConnectivity.connect(RedSigmaConfigs
						.getSetting("PATH_REST")
						+ "/MessagesRest/showAllNotifications/?userId="
						+ activity.userId
						+ "&limit=1"
						+ "&gender="
						+ activity.prefs.getString("gender", "0")
						+ "&isTablet=" + "N");
				HomeNotificationBean notificationBean = gson.fromJson(
						rawNotifications, HomeNotificationBean.class);
				List<String[]> notificationsList = notificationBean
						.getHomeNotificationData();

				// Each row must have at least 13 columns. Indices 13 and 14 get the fixed strings
				// "file[13]" and "dataname".
				for (String[] notification : notificationsList) {
					// Inserting at index 0 puts each later row above the earlier ones, and the two
					// lists below are kept in the same order.
					activity.notificationsAdapter
							.insert(activity.new notificationsValuesModel(
									notification[0], notification[1],
									notification[2], notification[3],
									notification[4], notification[5],
									notification[6], notification[7],
									notification[8], notification[9],
									notification[10], notification[11],
									notification[12], "file[13]", "dataname"),
									0);

					activity.allNotifications.add(
							0,
							activity.new notificationsValuesModel(
									notification[0], notification[1],
									notification[2], notification[3],
									notification[4], notification[5],
									notification[6], notification[7],
									notification[8], notification[9],
									notification[10], notification[11],
									notification[12], "file[13]", "dataname"));
					activity.notificationsValues
							.add(0,
									activity.new notificationsValuesModel(
											notification[0], notification[1],
											notification[2], notification[3],
											notification[4], notification[5],
											notification[6], notification[7],
											notification[8], notification[9],
											notification[10], notification[11],
											notification[12], "file[13]",
											"dataname"));
				}

				// The empty-list message is hidden once at least the refresh has run.
				if (activity.emptyMessageText.getVisibility() == View.VISIBLE) {										
					activity.emptyMessageText.setVisibility(View.GONE);
				}
				activity.notificationsAdapter.notifyDataSetChanged();

				// Volts is read at the start but only stored after the list is updated, so a
				// failed fetch leaves the saved value unchanged.
				if (module.equalsIgnoreCase("voltsModule")) {
					SharedPreferences.Editor myEditor = activity.prefs.edit();
					myEditor.putString("userVolts", volts);
					myEditor.commit();
				}
				StringBuffer url = new StringBuffer();
				url.append(RedSigmaConfigs.getSetting("PATH_REST")
						+ "/MessagesRest/updateIsSeenOfNotifications/?userId="
						+ activity.prefs.getString("userid", "0"));
				RestConnectivity.connect(url.toString());
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			ACRA.getErrorReporter().handleException(exception);
		}
	}
}
