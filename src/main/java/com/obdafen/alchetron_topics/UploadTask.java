/*
 * Uploads the photos listed in the activity's resultIntent on a background thread and reports
 * progress in one status-bar notification keyed by selectionMode. onPreExecute starts an empty
 * progress bar. uploadPhotos walks the file paths from last to first and passes each existing
 * file, its caption and slash-joined topic strings to the activity's decodeFile. Each step
 * publishes a percentage, which showUploadProgress writes into the bar. At the end,
 * showUploadFinished posts a completion message whose tap target depends on the visibility value.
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

class UploadTask extends AsyncTask {
	final UploadUserPhotoActivity activity;
	/**
	 * Counts processed files, including missing ones that are skipped. It drives both the
	 * percentage and the "n of m" text.
	 */
	int uploadedCount=0;
	/**
	 * Set only once a file passes the existence check. If none does, it stays null and the
	 * completion notification opens HomepageUpdatesActivity.
	 */
	String visibility;
		
		UploadTask(UploadUserPhotoActivity activity) {
			this.activity = activity;
		}
		
		protected String uploadPhotos(String... param) {
			try {
				// All inputs come from the activity's resultIntent extras.
				String[] arrSelectedId = activity.resultIntent.getStringArrayExtra("arraySelectedId");
				String[] arrSelectedType = activity.resultIntent.getStringArrayExtra("arraySelectedType");
				String[] arrSelectedUniqueId = activity.resultIntent.getStringArrayExtra("selectedUniqueId");
				String visibility = activity.resultIntent.getStringExtra("visibility");
				String[] filepaths = activity.resultIntent.getStringArrayExtra("all_path");
				String[] caption = activity.resultIntent.getStringArrayExtra("array_edittext");
				
				ArrayList<String> titleList;
				ArrayList<String> topicList;
                ArrayList<String> uniqueIdList;
                
				// If any of the three id arrays is missing, Arrays.asList throws and all three
				// lists start empty, so the files upload with empty topic strings.
				try {
	            	titleList = new ArrayList<String>(Arrays.asList(arrSelectedId));
					topicList = new ArrayList<String>(Arrays.asList(arrSelectedType));
	            	uniqueIdList = new ArrayList<String>(Arrays.asList(arrSelectedUniqueId));
				}
	            catch(Exception ex) {
	            	titleList = new ArrayList<String>();
					topicList = new ArrayList<String>();
                    uniqueIdList = new ArrayList<String>();
	            }
	            // Walks backwards, so the last path is sent first. caption is read at the same
	            // index and must be at least as long as filepaths.
	            for(int i=filepaths.length-1;i>=0;i--) {
	            	// With 3 files, progress goes 33, 66, 100. The 100L keeps the product in long
	            	// arithmetic.
	            	uploadedCount++;
	            	// Progress is the share of files sent so far, as a percentage.
	            	publishProgress(new String[]{""+(int)((100L*uploadedCount)/filepaths.length)});
	            	activity.notificationBuilder.setContentTitle("Uploading to Wikitopia");
					activity.notificationBuilder.setContentText("Uploading "+(uploadedCount)+" of "+ filepaths.length);
					// selectionMode serves as the notification id, so each update replaces the
					// same notification.
					activity.notificationManager.notify(activity.selectionMode, activity.notificationBuilder.build());
					String selectedPath1 = filepaths[i];
					File selectedFile = new File(selectedPath1);
					// Missing files still count toward progress and do not change the returned
					// result.
					if(!selectedFile.exists()) {
						continue;
					}	
					String topicIds = "";
					String topicNames = "";
					String captionText = caption[i];
					// A null caption throws inside this try and an empty one fails the length
					// check. Both become "Pic".
					try {
						if(captionText.length()==0)
							captionText = "Pic";
					}
					catch(Exception ex) {
						captionText = "Pic";
					}
					// titleList and topicList are read at the same index, so topicList needs at
					// least as many entries. For example, ids [7,9] give "7/9".
					for(int j=0;j<titleList.size();j++) {
						topicIds += titleList.get(j)+"/";
						topicNames += topicList.get(j)+"/";
					}
					// Strips the trailing slash. With no topics, both strings stay empty.
					if(topicIds.length()!=0 && topicNames.length()!=0) {
						topicIds = topicIds.substring(0, topicIds.length()-1);
						topicNames = topicNames.substring(0, topicNames.length()-1);
					}
					this.visibility = visibility;
					activity.decodeFile(selectedFile.getAbsolutePath(), captionText, visibility, topicIds, topicNames);
	            }
			}
			catch(Throwable ex) {
				// Any Throwable ends the loop, so the remaining files are skipped, and
				// onPostExecute posts a notification saying not all files were uploaded.
				ACRA.getErrorReporter().handleException(ex);
				return "failed";
			}
				 return null;
		}
		
		/**
		 * Runs from onPostExecute. A null result means uploadPhotos finished its loop.
		 */
		protected void showUploadFinished(String result) {
			long when = System.currentTimeMillis();
			String message = result == null ? "All files uploaded" : "Some files were not uploaded";
			int icon = android.R.drawable.stat_sys_upload_done;
			// Above API 10, the builder-based notification is updated first. The legacy
			// Notification below is then posted with the same id on every version and replaces it.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				activity.notificationBuilder.setContentTitle("Wikitopia upload completed");
				activity.notificationBuilder.setContentText(message);
				activity.notificationBuilder.setProgress(0,0,false);
				activity.notificationBuilder.setSmallIcon(icon);
				activity.notificationManager.notify(activity.selectionMode, activity.notificationBuilder.build());
			}
			Notification notification = new Notification(icon, message, when);
			Intent in;
			if("SELF".equalsIgnoreCase(visibility))
				in = new Intent(activity.context, UserPhotosActivity.class);
			else
				in = new Intent(activity.context, HomepageUpdatesActivity.class);
            // A time-based action makes each Intent distinct, so each completion gets its own
            // PendingIntent instead of matching an earlier one.
            in.setAction("com.obdafen.alchetron_topics" + when);
            PendingIntent pendingIntent = PendingIntent.getActivity(activity.context, 0, in, 0);
            // AUTO_CANCEL removes the notification when it is tapped. Sound, vibration and lights
            // use the device defaults.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
    		notification.defaults |= Notification.DEFAULT_SOUND;
    		notification.defaults |= Notification.DEFAULT_VIBRATE;
    		notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.setLatestEventInfo(activity.context, "Wikitopia upload completed", message, pendingIntent);
    		activity.notificationManager.notify(activity.selectionMode, notification);
		}
		
		protected void showUploadProgress(String... progress) {
			// progress[0] is the percentage string published by uploadPhotos, parsed back to an
			// int for a 0–100 bar.
			activity.notificationBuilder.setProgress(100,Integer.parseInt(progress[0]),false);
			activity.notificationManager.notify(activity.selectionMode, activity.notificationBuilder.build());
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			// The cast holds only when execute receives an actual String[]. A varargs call with
			// separate arguments builds an Object[] instead.
			return uploadPhotos((String[]) params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			showUploadFinished((String)result);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows a determinate bar at 0 of 100 before the background work starts.
			activity.notificationBuilder.setProgress(100,0,false);
			activity.notificationManager.notify(activity.selectionMode, activity.notificationBuilder.build());
		}
		
		@Override
		protected void onProgressUpdate(Object... values) {
			// publishProgress is given an explicit String[], so this cast holds.
			showUploadProgress((String[]) values);
		}
	}
