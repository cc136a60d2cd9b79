package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import org.acra.ACRA;

/**
 * After cached data is shown, fetches page 0 again and replaces the list. It also clears the
 * isLoading flag that onCreate set, so paging can begin.
 */
public class UserProfileActivity$UserProfileBackgroundLoadNewRecordsAsyncTask extends AsyncTask<String, String, String>{

	final UserProfileActivity activity;

	public UserProfileActivity$UserProfileBackgroundLoadNewRecordsAsyncTask(UserProfileActivity activity) {
		this.activity=activity;
	}
	@Override
	protected String doInBackground(String... params) {

		try {
			activity.userPhotoItems=activity.renderUserPhotos(0);

		} catch (Throwable e) {
		}
		return "";
	}

	@Override
	protected void onPostExecute(String _result) {

		int oldPosition=activity.photoListView.getFirstVisiblePosition();
		View v = activity.photoListView.getChildAt(0);
		int top = (v == null) ? 0 : (v.getTop() - activity.photoListView.getPaddingTop());

		try {
			// An empty reply keeps the cached list on screen.
			if(activity.userPhotoItems.size()!=0) {
				activity.adapter=new UserProfileActivity$EndlessAdapter(activity,activity.appContext, activity.userPhotoItems,R.layout.topics_image_catalog_row," ");	
				activity.setListview();
			}
			//Restore scroll position
			activity.photoListView.setSelectionFromTop(oldPosition,top);
			EndlessListView.isLoading=false;
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}
}
