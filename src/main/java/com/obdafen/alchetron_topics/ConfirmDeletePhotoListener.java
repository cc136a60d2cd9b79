/*
 * Positive button of the delete-photo confirmation. It asks the REST service to delete the photo
 * at the stored position and parses the JSON reply. On success it clears cached photo pages,
 * updates saved volt values, and removes the photo from both the adapter items and the activity's
 * photos list. On an exception it shows a failure toast. Both the normal path and the exception
 * path end by dismissing the adapter's options dialog.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

class ConfirmDeletePhotoListener implements DialogInterface.OnClickListener {
	
	final DeletePhotoClickListener owner;
	private final int position;
	
	ConfirmDeletePhotoListener(DeletePhotoClickListener owner, int position){
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		try{
			String url = RedSigmaConfigs.getSetting("PATH_REST") + "/UserPhotoRest/deleteUserPhoto/?userid=" + owner.adapter.activity.userId + "&photoid=" + owner.adapter.activity.photos.get(position).getPhotoid();
			String result = RestConnectivity.connect(url);
	
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
			.addDeserializationExclusionStrategy(exclude)
			.addSerializationExclusionStrategy(exclude)
			.create();
			DWRNotificationBean dwrValues = gson.fromJson(result, DWRNotificationBean.class);
			// Status 200 means the photo was deleted; 500 only shows the server message; any other
			// status shows nothing.
			if(dwrValues.getDwrActionStatus() == 200){
				CommonDataSearch.deleteSavedFiles(owner.adapter.activity.context, "UserPhotos.dat");
				// Removes the paged caches for limits 10, 20, 30, 40 and 50, that is
				// UserPhotos_10.dat through UserPhotos_50.dat, alongside the unpaged file.
				for(int pageLimit = 10; pageLimit <= 50; pageLimit += 10) {
					CommonDataSearch.deleteSavedFiles(owner.adapter.activity.context, "UserPhotos_" + pageLimit + ".dat");
				}
				// Volts are stored only when the reply carries a rating bean with displayable
				// volts.
				if(dwrValues.getSiteUserRatingBean() != null && dwrValues.getSiteUserRatingBean().getDisplayableVolts() != null) {
					SharedPreferences.Editor prefsEditor = owner.adapter.activity.preferences.edit();
					prefsEditor.putString("userVolts", String.valueOf(dwrValues.getSiteUserRatingBean().getVolts()));
					prefsEditor.putString("userDisplayableVolts", dwrValues.getSiteUserRatingBean().getDisplayableVolts());
					prefsEditor.commit();
				}
				CommonDataSearch.showToast(owner.adapter.activity.context, dwrValues.getMsg());
				// Both lists are cut at the same index, so they must stay aligned for later
				// positions to match.
				owner.adapter.items.remove(position);
				owner.adapter.activity.photos.remove(position);
				owner.adapter.activity.photoAdapter.notifyDataSetChanged();
				// An empty adapter shows the "No photos added" notice; any remaining photo hides
				// it.
				if(owner.adapter.items.size() == 0){
					owner.adapter.activity.emptyMessageText.setVisibility(View.VISIBLE);
					owner.adapter.activity.emptyMessageText.setText("No photos added");
				}
				else{
					owner.adapter.activity.emptyMessageText.setVisibility(View.GONE);
				}
			}
			else if(dwrValues.getDwrActionStatus() == 500){
				CommonDataSearch.showToast(owner.adapter.activity.context, dwrValues.getMsg());
			}
			owner.adapter.optionsDialog.dismiss();
		}catch(Exception deletePhotoException){
			deletePhotoException.printStackTrace();
			CommonDataSearch.showToast(owner.adapter.activity.context, "Unable to delete photo");
			owner.adapter.optionsDialog.dismiss();
		}
	}   		
}
