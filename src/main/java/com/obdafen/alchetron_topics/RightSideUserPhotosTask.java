/*
 * Loads a page of the user's photos in the background and merges it into the activity's adapter.
 * With loadedCount at 10 or less, the activity renders photos from pageOffset itself. Otherwise,
 * up to page 10, topic search rows become value models added to both the returned list and the
 * activity's photos. Offline failures post the no-internet screen, other failures go to ACRA, and
 * any failure returns an empty list. On the UI thread, while hasMoreData is set, adapter items
 * from pageOffset on are dropped before the batch is appended.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.alchetron_topics.UserPhotosActivity.UserPhotosValueModel;
import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class RightSideUserPhotosTask extends AsyncTask {
	
	final UserPhotosActivity activity;
	
	RightSideUserPhotosTask(UserPhotosActivity activity){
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
		showPhotos((ArrayList<UserPhotosValueModel>) result);	
	}
	
	protected ArrayList<UserPhotosValueModel> loadPhotos(String... params) {
		try {
			if(activity.loadedCount <= 10) {
				return activity.renderUserPhotos(activity.pageOffset);
			}
			else {
				// Past page 10 nothing is fetched, and the empty result only hides the progress
				// bar.
				if(UserPhotosActivity.currentPage <= 10) {
					activity.pendingRows = new ArrayList<String[]>();
					activity.photoModels = new ArrayList<UserPhotosValueModel>();
					activity.pendingRows = CommonDataSearch.searchTopics(activity.searchQuery, activity.userId, activity.pageOffset);
					for(String content[] : activity.pendingRows){
						// Row fields are passed in the order 6, 7, 2, 9, 0, 5, 3, 4, 1, 8, then 10
						// to 12, so the constructor's parameter order differs from the row's
						// column order; a row with fewer than 13 fields throws into the catch.
						activity.photoModels.add(new UserPhotosValueModel(activity, content[6], content[7], content[2], content[9], content[0], content[5],
								content[3], content[4], content[1], content[8], content[10], content[11], content[12], "bigpic", "rightSideFullName", "rightSideEmail", "rightSideFriendId"));
						activity.photos.add(new UserPhotosValueModel(activity, content[6], content[7], content[2], content[9], content[0], content[5],
								content[3], content[4], content[1], content[8], content[10], content[11], content[12], "bigpic", "rightSideFullName", "rightSideEmail", "rightSideFriendId"));
					}
					return activity.photoModels;
				}
			}
		}catch(Exception e){
			if(!CommonDataSearch.isInternetAvailable(activity.context)){
				activity.runOnUiThread(new RightSideNoInternetRunnable(this));
			}else{
				ACRA.getErrorReporter().handleException(e);
			}
		}
		return new ArrayList<UserPhotosValueModel>();
	}

	@SuppressLint("NewApi")
	protected void showPhotos(ArrayList<UserPhotosValueModel> result) {
		super.onPostExecute(result);		
		if(result.size() != 0){
			if(activity.hasMoreData){
				// When pageOffset equals the configured record limit, this load is treated as the
				// last one.
				if(activity.pageOffset == Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))){
					activity.hasMoreData = false;
				}
				// Trims every adapter item at index pageOffset or later, walking backwards. For
				// example, 25 items with pageOffset 20 removes 24 down to 20, leaving 20 before
				// the batch is added.
				for(int index = activity.photoAdapter.getCount()-1; index >=activity.pageOffset;index--){
					activity.photoAdapter.removeElementAtPosition(index);
				}
				activity.photoAdapter.notifyDataSetChanged();
			}
			// A batch under 10 items is treated as the last, so the progress bar is hidden.
			if(result.size() < 10){
				activity.loadingProgressBar.setVisibility(View.GONE);					
			}
			if(Build.VERSION.SDK_INT >= 11){
				activity.photoAdapter.addAll(result);
			}else{
				for(int count = 0; count < result.size(); count++){
					activity.photoAdapter.add(result.get(count));
				}
			}
			activity.photoAdapter.notifyDataSetChanged();
			// The shared loading flag is cleared only after a non-empty batch; an empty one just
			// hides the progress bar.
			EndlessListView.isLoading = false;
		}else if(result.size()==0){
			activity.loadingProgressBar.setVisibility(View.GONE);
		}	
	}
}
