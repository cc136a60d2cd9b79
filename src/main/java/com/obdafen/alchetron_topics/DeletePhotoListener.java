/*
 * Runs when the delete button of a photo dialog is pressed. It sends a delete request for one
 * photo, named by the user id and the id of the feed item at photoIndex, and reads the reply with
 * Gson into a notification bean. On status 200 it drops the saved profile file, stores any
 * returned volts, shows the server message and removes the photo at the same index from the
 * adapter's items and from the activity's feedItems. Success, other statuses and errors all end by
 * dismissing the adapter's edit dialog.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

class DeletePhotoListener implements DialogInterface.OnClickListener {
    /**
     * Index of the photo in both the adapter's items and the activity's feedItems. One index
     * serves both lists, so they must hold the same photos in the same order.
     */
    private final int photoIndex;
    final DeletePhotoClickListener2 outer;

    DeletePhotoListener(DeletePhotoClickListener2 deletePhotoClickListener2, int photoIndex){
        this.outer = deletePhotoClickListener2;
        this.photoIndex = photoIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // feedItems is read at photoIndex to get the photo id, so an index past its end throws
            // here and the catch shows the retry message.
            String url = RedSigmaConfigs.getSetting("PATH_REST")+"/UserPhotoRest/deleteUserPhoto/?userid="
                    +this.outer.adapter.activity.userId+"&photoid="
                    +this.outer.adapter.activity.feedItems.get(this.photoIndex).id();
            String resultJSON = RestConnectivity.connect(url);
            Exclude exclude = new Exclude();
            Gson gson = new GsonBuilder()
                    .addDeserializationExclusionStrategy(exclude)
                    .addSerializationExclusionStrategy(exclude)
                    .create();
            // If connect returns null, fromJson gives null and the status check below throws. The
            // catch then shows an error message and dismisses the dialog.
            DWRNotificationBean notificationBean = gson.fromJson(resultJSON, DWRNotificationBean.class);
            if(notificationBean.getDwrActionStatus() == 200){
                CommonDataSearch.deleteSavedFiles(this.outer.adapter.activity.appContext, "UserProfile.dat");
                // Volts are stored only when the server sends a rating bean with a displayable
                // value.
                if(notificationBean.getSiteUserRatingBean() != null && notificationBean.getSiteUserRatingBean().getDisplayableVolts() != null){
                    SharedPreferences.Editor editor = this.outer.adapter.activity.preferences.edit();
                    editor.putString("userVolts", String.valueOf(notificationBean.getSiteUserRatingBean().getVolts()));
                    editor.putString("userDisplayableVolts", notificationBean.getSiteUserRatingBean().getDisplayableVolts());
                    // commit writes synchronously, so both values are stored before the toast and
                    // the list update run.
                    editor.commit();
                }
                CommonDataSearch.showToast(this.outer.adapter.activity.appContext, notificationBean.getMsg());
                // Both lists lose the same position. With items [a, b, c] and photoIndex 1, each
                // becomes [a, c] before the list is redrawn.
                this.outer.adapter.items.remove(this.photoIndex);
                this.outer.adapter.activity.feedItems.remove(this.photoIndex);
                this.outer.adapter.activity.adapter.notifyDataSetChanged();
                // The size is checked after the removal, so deleting the last remaining photo
                // switches to the empty message.
                if(this.outer.adapter.items.size() == 0){
                    this.outer.adapter.activity.emptyMessage.setVisibility(View.VISIBLE);
                    this.outer.adapter.activity.emptyMessage.setText("No photos added");
                }else{
                    this.outer.adapter.activity.emptyMessage.setVisibility(View.GONE);
                }
            }else if(notificationBean.getDwrActionStatus() == 500){
                CommonDataSearch.showToast(this.outer.adapter.activity.appContext, notificationBean.getMsg());
            }
            this.outer.adapter.editDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            CommonDataSearch.showToast(this.outer.adapter.activity.appContext, "Could not delete photo. Please try again.");
            this.outer.adapter.editDialog.dismiss();
        }
    }
}
