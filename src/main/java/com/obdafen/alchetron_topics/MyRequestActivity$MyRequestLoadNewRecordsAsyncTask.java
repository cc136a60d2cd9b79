package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import org.acra.ACRA;

public class MyRequestActivity$MyRequestLoadNewRecordsAsyncTask extends AsyncTask<String, String, String> {

	final MyRequestActivity activity;

	public MyRequestActivity$MyRequestLoadNewRecordsAsyncTask(MyRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {

		try {
			// This always reloads from offset 0. Errors are swallowed, so the previous
			// loadedModels stays in place.
			activity.loadedModels = activity.loadMyFriendRequest(0);

		} catch (Throwable t) {
		}

		return "";
	}

	@Override
	protected void onPostExecute(String responseString) {

		// The scroll position is captured before the adapter is replaced, so the reload does not
		// jump to the top.
		int position2 = activity.endlessListView.getFirstVisiblePosition();
		final View v = activity.endlessListView.getChildAt(0);
		int offset = (v == null) ? 0 : v.getTop()- activity.endlessListView.getPaddingTop();

		try {

			if (activity.loadedModels.size() == 0) {

				Intent intent = new Intent(activity.context,WelcomeToAlchetronActivity.class);
				activity.startActivity(intent);
				activity.finish();

			} else {

				activity.adapter = new MyRequestActivity$EndlessAdapter(activity, activity.context, activity.loadedModels,
						R.layout.notification_rounded_image_item_row_username,
						" ");

				activity.setListview();

			}

			activity.endlessListView.setSelectionFromTop(position2, offset);

			// This clears the shared loading flag so the list can start another load. It is
			// skipped if anything above throws.
			EndlessListView.isLoading = false;

		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}

	}

}
