/*
 * Uploads the selected photo files in the background for GroupMembersActivity. Paths, captions,
 * ids, types and visibility are read from activity.uploadResultExtras, and progress shows in a
 * notification. onPreExecute shows progress 0, each path publishes a percentage through
 * onProgressUpdate, and onPostExecute posts a completion notification and refreshes the group
 * picture. All steps share activity.uploadNotificationBuilder and notification id activity.page,
 * so each notify replaces the previous one.
 */
package com.obdafen.alchetron_topics;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.acra.ACRA;

class PhotoUploadTask extends AsyncTask {
	final GroupMembersActivity activity;

	/**
	 * Counts paths visited, including missing files, and drives both the percentage and the "x of
	 * y" text.
	 */
	int uploadedCount = 0;

	PhotoUploadTask(GroupMembersActivity activity2) {
		this.activity = activity2;
	}

	/**
	 * Returns "done" once every path has been visited, or null if anything throws.
	 */
	protected String uploadPhotos(String... Param) {
		try {
			String[] idarray;
			String[] idtypearray;
			String[] selectedUniqueId;
			String visiblity;
			String[] all_path;
			String[] arrayEdittext;
			ArrayList idlist;
			ArrayList typelist;
			ArrayList uniquelist;
			int i;
			String ids;
			String types;
			String text;

			// all_path must be present; a missing array throws below and the method returns null.
			idarray = this.activity.uploadResultExtras
					.getStringArray("arraySelectedId");
			idtypearray = this.activity.uploadResultExtras
					.getStringArray("arraySelectedType");
			selectedUniqueId = this.activity.uploadResultExtras
					.getStringArray("selectedUniqueId");
			visiblity = this.activity.uploadResultExtras.getString("visibility");
			all_path = this.activity.uploadResultExtras
					.getStringArray("all_path");

			arrayEdittext = this.activity.uploadResultExtras
					.getStringArray("array_edittext");

			idlist = null;
			typelist = null;
			uniquelist = null;
			// If any of the three id arrays is missing, Arrays.asList throws and all three lists
			// fall back to empty, so no ids or types are sent.
			try {
				idlist = new ArrayList(Arrays.asList(idarray));
				typelist = new ArrayList(Arrays.asList(idtypearray));
				uniquelist = new ArrayList(Arrays.asList(selectedUniqueId));
			} catch (Exception exception) {
				idlist = new ArrayList();
				typelist = new ArrayList();
				uniquelist = new ArrayList();
			}

			// Paths are walked from last to first, so the captions at the same index stay paired.
			for (i = all_path.length - 1; i >= 0; --i) {
				++this.uploadedCount;
				// Multiplying before dividing lets progress reach 100 on the last path, whatever
				// the number of paths.
				this.publishProgress(new String[] { ""
						+ (100 * this.uploadedCount / all_path.length) });
				activity.uploadNotificationBuilder
						.setContentTitle("Uploading to Alchetron");
				// With 3 paths, the second pass reads "Uploading 2 of 3".
				activity.uploadNotificationBuilder.setContentText("Uploading "
						+ uploadedCount + " of " + all_path.length);
				activity.notificationManager.notify(activity.page,
						activity.uploadNotificationBuilder.build());

				File fileToUpload = new File(all_path[i]);

				// A missing file is skipped after its progress step, so the bar still reaches 100.
				if (!(fileToUpload.exists())) {
					continue;
				}

				ids = "";
				types = "";

				// An empty caption, or a missing or too-short caption array, gives the default
				// "Pic".
				try {
					text = arrayEdittext[i];
					if (text.length() == 0) {
						text = "Pic";
					}
				} catch (Exception exception) {
					text = "Pic";
				}

				// join the selected ids and types with "/"
				int i1 = 0;

				// The lists are rebuilt into strings for every file. ids ["4","7"] become "4/7/"
				// before trimming.
				while (i1 < idlist.size()) {
					ids = new StringBuilder(String.valueOf(ids)).append((String) idlist.get(i1))
							.append("/").toString();
					types = new StringBuilder(String.valueOf(types)).append((String) typelist.get(i1))
							.append("/").toString();

					++i1;
				}

				// The trailing slash is dropped only when both strings are non-empty, so "4/7/"
				// becomes "4/7".
				if (ids.length() != 0 && types.length() != 0) {
					ids = ids.substring(0, ids.length() - 1);
					types = types.substring(0, types.length() - 1);
				}

				// The absolute path, caption, visibility and joined ids and types are passed to
				// activity.decodeFile.
				this.activity.decodeFile(fileToUpload.getAbsolutePath(), text,
						visiblity, ids, types);
			}
			return "done";
		} catch (Throwable t) {
			ACRA.getErrorReporter().handleException(t);
		}

		return null;
	}

	protected void notifyUploadComplete(String result) {
		long when = System.currentTimeMillis();
		// A null result means the loop stopped early, which selects the "not uploaded" wording.
		boolean allUploaded = result != null;
		// Builder progress is only used above API 10. setProgress(0, 0, false) removes the bar.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			activity.uploadNotificationBuilder
					.setContentTitle("Alchetron upload completed");
			activity.uploadNotificationBuilder.setContentText(allUploaded
					? "All photos uploaded" : "Some photos were not uploaded");
			activity.uploadNotificationBuilder.setProgress(0, 0, false);
			activity.uploadNotificationBuilder
					.setSmallIcon(android.R.drawable.stat_sys_upload_done);
			activity.notificationManager.notify(activity.page,
					activity.uploadNotificationBuilder.build());
		}

		// This legacy notification is posted on every API level with the same id, so it replaces
		// the builder's notification.
		@SuppressWarnings("deprecation")
		Notification notification3 = new Notification(
				android.R.drawable.stat_sys_upload_done, allUploaded
						? "All files uploaded" : "Some files were not uploaded",
				when);
		Intent intentnotify = new Intent(activity.context,
				GroupMembersActivity.class);
		intentnotify.putExtra("groupName", activity.groupName);
		intentnotify.putExtra("groupDataGrid", activity.newGroupPic);
		intentnotify.putExtra("activity", "messageReply");
		// toUserId is filled with the groupId extra, not a user id.
		intentnotify.putExtra("groupId", activity.getIntent().getStringExtra("groupId"));
		intentnotify.putExtra("isAdmin", activity.getIntent().getStringExtra("isAdmin"));

		intentnotify
				.putExtra("msgId", activity.getIntent().getStringExtra("msgId"));
		intentnotify.putExtra("toUserId", activity.getIntent().getStringExtra("groupId"));
		// The timestamp makes each action unique, so this PendingIntent is not merged with earlier
		// ones and keeps its own extras.
		intentnotify.setAction("com.obdafen.alchetron_topics" + when);

		PendingIntent pendingIntent1 = PendingIntent.getActivity(activity.context,
				0, intentnotify, 0);
		// The notification clears itself when tapped, and plays the default sound, lights and
		// vibration.
		notification3.flags |= Notification.FLAG_AUTO_CANCEL;
		notification3.defaults |= Notification.DEFAULT_SOUND;
		notification3.defaults |= Notification.DEFAULT_LIGHTS;
		notification3.defaults |= Notification.DEFAULT_VIBRATE;

		notification3.setLatestEventInfo(activity.context,
				"Alchetron upload completed", allUploaded
						? "All files uploaded" : "Some files were not uploaded",
				pendingIntent1);

		activity.notificationManager.notify(activity.page, notification3);
		// Reloads the group picture into the header view once the upload finishes.
		activity.imageLoader.displayImage(activity.newGroupPic, activity.groupPicView,
				activity.groupImageOptions, activity.imageLoadingListener);
		activity.groupNameChanged = "true";
		// MessagesActivity.savedSearchText is set to the new group picture value.
		MessagesActivity.savedSearchText = activity.newGroupPic;
	}

	/**
	 * The argument is the percentage string from uploadPhotos, such as "66", parsed back to an int
	 * for the bar.
	 */
	protected void publishUploadProgress(String... args) {
		if (android.os.Build.VERSION.SDK_INT > 10) {
			int j;
			j = Integer.parseInt(args[0]);
			activity.uploadNotificationBuilder.setProgress(100, j, false);
			activity.notificationManager.notify(activity.page,
					activity.uploadNotificationBuilder.build());
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return uploadPhotos((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		notifyUploadComplete((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Starts the bar at 0 of 100 before the first file, on API 11 and above.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			activity.uploadNotificationBuilder.setProgress(100, 0, false);
			activity.notificationManager.notify(activity.page,
					activity.uploadNotificationBuilder.build());
		}
	}

	@Override
	protected void onProgressUpdate(Object[] progressUpdates) {
		publishUploadProgress((String[]) progressUpdates);
	}
}
