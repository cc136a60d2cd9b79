/*
 * Loads a page of another user's photos in the background and appends it to the activity's
 * adapter. With a photo count of 10 or less, the activity's own loader fetches from loadOffset.
 * Otherwise, up to page 10, rows from a topic search become value models, added both to the
 * returned list and to the activity's photoList. Offline errors reset the endless list's loading
 * flag and post a retry dialog; other errors go to ACRA. A failure returns an empty list, which
 * only hides the progress bar.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.alchetron_topics.UserPhotoOtherUserActivity.OtherUserPhotosValueModel;
import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class OtherUserPhotosTask extends AsyncTask {
	
	final UserPhotoOtherUserActivity activity;
	
	OtherUserPhotosTask(UserPhotoOtherUserActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		cancel(true);
	}
	
	@Override
	protected Object doInBackground(Object... params) {
   		return loadPhotos((String[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showPhotos((ArrayList<UserPhotoOtherUserActivity.OtherUserPhotosValueModel>) result);		
	}
	
	protected ArrayList<UserPhotoOtherUserActivity.OtherUserPhotosValueModel> loadPhotos(String... params) {
		try {
			if(activity.photoCount <= 10) {
				return activity.loadOtherUserPhotos(activity.loadOffset);
			}
			else {
				// Past page 10 nothing is fetched, and the empty result below just hides the
				// progress bar.
				if(UserPhotoOtherUserActivity.pageNumber <= 10) {
					activity.rawPhotoRows = new ArrayList<String[]>();
					activity.photoModels = new ArrayList<UserPhotoOtherUserActivity.OtherUserPhotosValueModel>();
					activity.rawPhotoRows = CommonDataSearch.searchTopics(activity.searchQuery, activity.ownUserId, activity.loadOffset);
					// Each search row needs at least 13 fields, indexes 0 to 12; a shorter row
					// throws and lands in the catch.
					for(String content[] : activity.rawPhotoRows){
						activity.photoModels.add(new OtherUserPhotosValueModel(activity, content[0], content[1], content[2], content[3], content[4], 
								content[5], content[6], content[7], content[8], content[9], content[10], content[11], content[12], "bigPic"));
						// A second, separate instance built from the same row goes into the
						// activity's full photoList.
						activity.photoList.add(new OtherUserPhotosValueModel(activity, content[0], content[1], content[2], content[3], content[4], 
								content[5], content[6], content[7], content[8], content[9], content[10], content[11], content[12], "bigPic"));
					}
					return activity.photoModels;
				}
			}
		}catch(Exception e){
			if(!CommonDataSearch.isInternetAvailable(activity.context)){
				EndlessListView.isLoading = false;
				activity.runOnUiThread(new NoInternetDialogRunnable3(this));
			}else{
				ACRA.getErrorReporter().handleException(e);
			}
		}
		return new ArrayList<OtherUserPhotosValueModel>();
	}
	
	@SuppressLint("NewApi")
	protected void showPhotos(ArrayList<OtherUserPhotosValueModel> result) {
		super.onPostExecute(result);		
		if(result.size() != 0){				
			// A batch smaller than 10, such as 7 photos, is taken as the last page, so the
			// progress bar is hidden; the photos are still added.
			if(result.size() < 10){
				activity.loadingProgressBar.setVisibility(View.GONE);					
			}
			// addAll is used from API 11 on; on older versions each photo is added one at a time.
			if(Build.VERSION.SDK_INT >= 11){
				activity.photoAdapter.addAll(result);
			}else{
				for(int count = 0; count < result.size(); count++){
					activity.photoAdapter.add(result.get(count));
				}
			}
			activity.photoAdapter.notifyDataSetChanged();
			// The shared flag is cleared only after the batch is in place, letting the endless
			// list ask for the next page.
			EndlessListView.isLoading = false;
		}else if(result.size()==0){
			activity.loadingProgressBar.setVisibility(View.GONE);
		}
	}
}
