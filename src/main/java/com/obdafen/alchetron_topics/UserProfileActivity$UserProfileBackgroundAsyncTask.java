package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Loads the page at activity.pageOffset off the main thread and rebuilds the adapter. Errors are
 * swallowed; renderUserPhotos then yields an empty list.
 */
public class UserProfileActivity$UserProfileBackgroundAsyncTask extends AsyncTask<String, String, String>{

	ProgressBar progressBar;
	final UserProfileActivity activity;

	public UserProfileActivity$UserProfileBackgroundAsyncTask(UserProfileActivity activity) {
		this.activity=activity;
	}
	@Override
	protected String doInBackground(String... params) {

		try {
			activity.userPhotoItems=activity.renderUserPhotos(activity.pageOffset);

		} catch (Throwable e) {
		}
		return "";
	}

	@Override
	protected void onPostExecute(String _result) {

		progressBar.setVisibility(View.GONE);
		if(activity.refreshRequested) {
			activity.refreshLayout.setRefreshing(false);
			ProgressBar top=(ProgressBar) activity.findViewById(R.id.loadingBar3);
			top.setVisibility(View.GONE);
		}

		activity.adapter=new UserProfileActivity$EndlessAdapter(activity,activity.appContext, activity.userPhotoItems,R.layout.topics_image_catalog_row," ");

		// Reads the scroll position before setListview swaps the adapter.
		int oldPosition=activity.photoListView.getFirstVisiblePosition();
		View v = activity.photoListView.getChildAt(0);
		int top = (v == null) ? 0 : (v.getTop() - activity.photoListView.getPaddingTop());

		activity.setListview();

		//Restore scroll position
		activity.photoListView.setSelectionFromTop(oldPosition,top);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar=(ProgressBar) activity.findViewById(R.id.progressbar_Topics);
		// Refreshes rely on the swipe spinner, so the central progress bar appears only for other
		// loads.
		if(!activity.refreshRequested)
			progressBar.setVisibility(View.VISIBLE);
	}
}
