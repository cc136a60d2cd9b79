package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

public class MyRequestActivity$MyRequestBackgroundAsyncTask extends AsyncTask<String, String, String> {

	ProgressBar progressBar;

	final MyRequestActivity activity;

	public MyRequestActivity$MyRequestBackgroundAsyncTask(MyRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {

		try {

			// Errors are swallowed, leaving loadedModels as it was before the call. If that value
			// is null, the size check below throws.
			activity.loadedModels = activity.loadMyFriendRequest(activity.recordOffset);

		} catch (Throwable t) {
		}

		return "";

	}

	@Override
	protected void onPostExecute(String responseString) {

		// This hides the progress bar unconditionally, even though onPreExecute shows it only when
		// not refreshing.
		progressBar.setVisibility(View.GONE);

		if (activity.isRefreshing) {
			activity.swipeRefresh.setRefreshing(false);
			ProgressBar listViewProgressBar = (ProgressBar) activity.findViewById(R.id.interests_progressBar);
			listViewProgressBar.setVisibility(View.GONE);
		}
		// An empty result leaves this screen for the welcome activity.
		if (activity.loadedModels.size() == 0) {

			Intent intent2 = new Intent(activity.context,WelcomeToAlchetronActivity.class);
			activity.startActivity(intent2);
			activity.finish();

		} else {

			activity.adapter = new MyRequestActivity$EndlessAdapter(activity, activity.context, activity.loadedModels,
					R.layout.notification_rounded_image_item_row_username,
					" ");

			// The scroll position is taken before the list is rebuilt, then restored after it. For
			// example, a first child top of 40 with padding 8 restores an offset of 32.
			int position2 = activity.endlessListView.getFirstVisiblePosition();
			final View v = activity.endlessListView.getChildAt(0);
			int offset2 = (v == null) ? 0 : v.getTop()
					- activity.endlessListView.getPaddingTop();

			activity.setListview();

			activity.endlessListView.setSelectionFromTop(position2, offset2);

		}

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		progressBar = (ProgressBar) activity.findViewById(R.id.kswebViewprogress);

		if (!activity.isRefreshing) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

}
