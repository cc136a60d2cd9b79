package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import org.acra.ACRA;

/**
 * Reloads from offset 0 and swaps in a new adapter only when rows came back.
 */
public class UserPrivacyActivity$UserPrivacyLoadNewRecordsAsyncTask extends AsyncTask<String, String, String> {
		
		final UserPrivacyActivity activity;
		
		public UserPrivacyActivity$UserPrivacyLoadNewRecordsAsyncTask(UserPrivacyActivity userPrivacyActivity) {
			super();
			activity = userPrivacyActivity;
		}
		
		@Override
		protected String doInBackground(String... params) {
			try {
				activity.initialValues = activity.loadUserPrivacy(0);
			} catch (Throwable e) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {

			try{
				// keep the list's scroll position across the adapter reset
				final int index = activity.endlessListView.getFirstVisiblePosition();
				View v = activity.endlessListView.getChildAt(0);
				final int top = (v == null) ? 0 : v.getTop() - activity.endlessListView.getPaddingTop();

				// An empty result keeps the current adapter and rows on screen.
				if(activity.initialValues.size()!=0){
					activity.endlessAdapter = new UserPrivacyActivity$EndlessAdapter(activity, ((UserPrivacyActivity) activity).context, activity.initialValues, R.layout.list_row, " ");
					activity.setListview();
				}
				activity.endlessListView.setSelectionFromTop(index, top);


				// Lets the list request more rows again. The flag is left set if anything above
				// throws.
				EndlessListView.isLoading = false;
			}
			catch(Exception e)
			{
				ACRA.getErrorReporter().handleException(e);
			}
			
		}
	}
