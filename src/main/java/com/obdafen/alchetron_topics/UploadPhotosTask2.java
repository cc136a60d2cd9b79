/*
 * Uploads the photos chosen on the profile screen and then reloads its photo list. onPreExecute
 * shows a notification bar at 0. uploadPhotos, run by doInBackground, walks the paths in
 * uploadExtras from last to first and publishes a percentage before handing each existing file to
 * the activity's decodeFile with a caption and slash-joined page ids and types. onUploadFinished,
 * run by onPostExecute, posts a completion notification, resets paging and rebuilds the adapter
 * from page 0. Every notification here uses the displayMode id, so each replaces the one before.
 */
package com.obdafen.alchetron_topics;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.EndlessListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.acra.ACRA;

class UploadPhotosTask2 extends AsyncTask<String, String, String>{

    final UserProfileActivity activity;
    /**
     * Number of paths processed so far, counting those skipped for a missing file. It drives both
     * the percentage and the "n of m" text.
     */
    private int uploadedCount = 0;

    UploadPhotosTask2(UserProfileActivity userProfile){
        super();
        this.activity = userProfile;
    }

    protected String uploadPhotos(String... params) {
        try {
            Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM);
            String[] photoIdArr = this.activity.uploadExtras.getStringArray("arraySelectedId");
            String[] photoTypeArr = this.activity.uploadExtras.getStringArray("arraySelectedType");
            String[] pageTypeIdArr = this.activity.uploadExtras.getStringArray("selectedUniqueId");
            String visibility = this.activity.uploadExtras.getString("visibility");
            String[] allPath = this.activity.uploadExtras.getStringArray("all_path");
            String[] caption = this.activity.uploadExtras.getStringArray("array_edittext");
            ArrayList<String> photoIdList = null;
            ArrayList<String> photoTypeList = null;
            // If any of the three arrays is null, Arrays.asList or the list constructor throws.
            // Both lists then fall back to empty, and the upload goes on with no page ids or
            // types.
            try{
                photoIdList = new ArrayList<String>(Arrays.asList(photoIdArr));
                photoTypeList = new ArrayList<String>(Arrays.asList(photoTypeArr));
                new ArrayList<String>(Arrays.asList(pageTypeIdArr));
            }catch(Exception e){
                photoIdList = new ArrayList<String>();
                photoTypeList = new ArrayList<String>();
            }
            // The index runs down while uploadedCount runs up, so allPath[length-1] is sent first
            // and reported as 1 of length. A null all_path array throws here, goes to the ACRA
            // report, and nothing is uploaded.
            for (int i = allPath.length-1; i >=0; i--) {
                uploadedCount++;
                int upload_progress = 0;
                // The multiply happens before the division, so with 3 paths the steps are 33, 66,
                // 100.
                upload_progress = 100 * uploadedCount / allPath.length;
                // The percentage travels as a string to onProgressUpdate on the UI thread, which
                // parses it back for the notification bar.
                this.publishProgress("" + upload_progress);
                this.activity.notificationBuilder3.setContentTitle("Uploading to Lumora");
                this.activity.notificationBuilder3.setContentText("Uploading " + uploadedCount + " of " + allPath.length);
                this.activity.notificationManager4.notify(this.activity.displayMode, this.activity.notificationBuilder3.build());
                String path = allPath[i];
                File extPublicImagesDir = new File(path);
                // A missing file is skipped after its progress step has already been published, so
                // the bar still reaches 100 when some paths are gone.
                if (!extPublicImagesDir.exists()) {
                    continue;
                }
                String caption1 ="";
                // upload_photo takes the caption at the path's own index, while cover and profile
                // uploads read array_edittext as a single string. If a lookup throws, for example
                // a null caption array or one shorter than allPath, or if currentAction is null,
                // the caption becomes empty. An action matching none of the three also leaves it
                // empty.
                try{
                    if (this.activity.currentAction.equalsIgnoreCase("upload_photo")) {
                        caption1 = caption[i];
                    }else if (this.activity.currentAction.equalsIgnoreCase("cover_photo")) {
                        caption1 = this.activity.uploadExtras.getString("array_edittext");
                    }else if (this.activity.currentAction.equalsIgnoreCase("profile_photo")) {
                        caption1 = this.activity.uploadExtras.getString("array_edittext");
                    }
                    // Empty captions get a default: "Pic" for upload_photo, or the stored first
                    // and last name passed through checkUserName for cover and profile photos.
                    if (caption1.length() == 0) {
                        if (this.activity.currentAction.equalsIgnoreCase("upload_photo")) {
                            caption1 = "Pic";
                        } else if (this.activity.currentAction.equalsIgnoreCase("cover_photo")) {
                            caption1 = this.activity.checkUserName(this.activity.preferences.getString("firstname", "firstname") + " " + this.activity.preferences.getString("lastname", "lastname"));
                        } else if (this.activity.currentAction.equalsIgnoreCase("profile_photo")) {
                            caption1 = this.activity.checkUserName(this.activity.preferences.getString("firstname", "firstname") + " " + this.activity.preferences.getString("lastname", "lastname"));
                        }
                    }
                }catch(Exception e){
                    caption1 = "";
                }
                String pageTypeIds = "";
                String pageTypes = "";
                // Ids and types are joined with '/' and the trailing slash is cut off: ids [12,
                // 40] give "12/40". The lists do not change inside the path loop, so every file
                // gets the same two strings.
                for (int k = 0; k < photoIdList.size(); k++) {
                    pageTypeIds += photoIdList.get(k) + "/";
                    pageTypes += photoTypeList.get(k) + "/";
                }
                // Trimming needs both strings non-empty. With empty lists both stay empty and go
                // to decodeFile as they are.
                if (pageTypeIds.length() != 0 && pageTypes.length() != 0) {
                    pageTypeIds = pageTypeIds.substring(0, pageTypeIds.length() - 1);
                    pageTypes = pageTypes.substring(0, pageTypes.length() - 1);
                }
                this.activity.decodeFile(extPublicImagesDir.getAbsolutePath(), caption1, visibility, pageTypeIds, pageTypes);
            }
        }catch(Throwable throwable){
            // Any failure, including one from decodeFile, ends the whole loop and is sent to ACRA.
            // null is still returned, so onPostExecute runs as usual.
            ACRA.getErrorReporter().handleException(throwable);
        }
        return null;
    }

    protected void onUploadFinished(String result) {
        long when = System.currentTimeMillis();
        // Above SDK 10 the builder notification switches to a finished state, and setProgress(0,
        // 0, false) removes its bar.
        if(Build.VERSION.SDK_INT>10){
            this.activity.notificationBuilder3.setContentTitle("Lumora upload completed");
            this.activity.notificationBuilder3.setContentText("All photos uploaded");
            this.activity.notificationBuilder3.setProgress(0, 0, false);
            this.activity.notificationBuilder3.setSmallIcon(android.R.drawable.stat_sys_upload_done);
            this.activity.notificationManager4.notify(this.activity.displayMode, this.activity.notificationBuilder3.build());
        }
        // A second notification is then posted under the same id, so it replaces the builder one.
        // Tapping it opens UserProfileActivity.
        Notification notification = new Notification(android.R.drawable.stat_sys_upload_done, "All files uploaded", when);
        Intent i2 = new Intent(this.activity.appContext, UserProfileActivity.class);
        // Putting the time in the action makes this intent differ from earlier ones. getActivity
        // then gives a new PendingIntent instead of matching an older one.
        i2.setAction("com.obdafen.alchetron_topics"+when);
        PendingIntent intent = PendingIntent.getActivity(this.activity.appContext, 0, i2, 0);
        // FLAG_AUTO_CANCEL clears the notification when it is tapped; the defaults add sound,
        // lights and vibration.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.setLatestEventInfo(this.activity.appContext, "Lumora upload completed", "All files uploaded", intent);
        this.activity.notificationManager4.notify(this.activity.displayMode, notification);
        // Paging state is reset before reloading: feedItems is emptied, pageOffset and resultCount
        // go to 0, and the endless list may load again. The rebuilt list therefore starts from the
        // first page.
        this.activity.feedItems.clear();
        this.activity.pageOffset = 0;
        UserProfileActivity.resultCount = 0;
        EndlessListView.isLoading = false;
        ArrayList<FeedItem> rows = this.activity.renderUserPhotos(this.activity.pageOffset);
        // Fewer than 10 rows on the first page hide the loading bar, the same threshold
        // LoadPhotosTask uses.
        if(rows.size()<10){
            this.activity.loadingBar.setVisibility(View.GONE);
        }
        rows.size();
        // The old adapter is replaced rather than cleared, and the activity is registered again as
        // the list's listener.
        this.activity.adapter = new UserProfileActivity.EndlessAdapter(this.activity,this.activity.getApplicationContext(), rows, R.layout.list_row_feed, "");
        this.activity.photoListView.setAdapter(this.activity.adapter);
        this.activity.photoListView.setListener(this.activity);
        // Only for profile photos are the four picture URLs from the activity saved to preferences
        // and the grid picture shown in the profile view.
        if(this.activity.currentAction.equalsIgnoreCase("profile_photo")) {
            SharedPreferences.Editor editor = this.activity.preferences.edit();
            editor.putString("userdatagridpic", this.activity.gridPicUrl); //gridpic
            editor.putString("profilePicRightSide", this.activity.rightSidePicUrl);//rightside
            editor.putString("profileUpperMenuPic", this.activity.upperMenuPicUrl);//upperMenu
            editor.putString("profilePic", this.activity.profilePicUrl);//profilePic
            editor.commit();
            final AnimateFirstDisplayListener imageListener = new AnimateFirstDisplayListener();
            Alchetron.imageLoader.displayImage(this.activity.gridPicUrl, this.activity.profilePhotoView, this.activity.defaultImageOptions, imageListener);
        }
    }

    protected void onUploadProgress(String... values) {
        if(Build.VERSION.SDK_INT>10){
            // values[0] is the percentage string from publishProgress. At SDK 10 and below no bar
            // is updated.
            this.activity.notificationBuilder3.setProgress(100, Integer.parseInt(values[0]), false);
            this.activity.notificationManager4.notify(this.activity.displayMode, this.activity.notificationBuilder3.build());
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return this.uploadPhotos(params);
    }

    @Override
    protected void onPostExecute(String result) {
        this.onUploadFinished(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Above SDK 10 the notification starts with a bar at 0 of 100 before any file is
        // processed.
        if(Build.VERSION.SDK_INT>10){
            this.activity.notificationBuilder3.setProgress(100, 0, false);
            this.activity.notificationManager4.notify(this.activity.displayMode, this.activity.notificationBuilder3.build());
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        this.onUploadProgress(values);
    }
}
