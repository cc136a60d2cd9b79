package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Loads the privacy list at the activity's page offset in the background, then rebuilds the list
 * adapter.
 */
public class UserPrivacyActivity$UserPrivacyBackgroundAsyncTask extends AsyncTask<String, String, String> {
			ProgressBar progressBar;
			final UserPrivacyActivity activity;
			
			public UserPrivacyActivity$UserPrivacyBackgroundAsyncTask(UserPrivacyActivity userPrivacyActivity) {
				super();
				activity = userPrivacyActivity;
			}
			
			@Override
			protected String doInBackground(String... params) {
				try {
					// Errors are swallowed. initialValues then keeps its previous value, and
					// onPostExecute still builds an adapter from it.
					activity.initialValues = activity.loadUserPrivacy(activity.pageOffset);
				} catch (Throwable e) {
				}
				return "";
			}

			@Override
			protected void onPostExecute(String result) 
			{
				// progressBar is set in onPreExecute, which always runs before this.
				progressBar.setVisibility(View.GONE);
				// During pull-to-refresh the landing bar was never shown, so the refresh
				// indicators are cleared here.
				if(activity.isRefreshing)
				{
					activity.refreshLayout.setRefreshing(false);
					((ProgressBar) activity.findViewById(2131362503)).setVisibility(View.GONE); 
				}
				activity.endlessAdapter = new UserPrivacyActivity$EndlessAdapter(activity, ((UserPrivacyActivity) activity).context, activity.initialValues, R.layout.list_row, " ");
				
				// keep the list's scroll position across the adapter reset
				final int index = activity.endlessListView.getFirstVisiblePosition();
				View v = activity.endlessListView.getChildAt(0);
				final int top = (v == null) ? 0 : v.getTop() - activity.endlessListView.getPaddingTop();

				activity.setListview();

				activity.endlessListView.setSelectionFromTop(index, top);					
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressBar = (ProgressBar) activity.findViewById(R.id.userPrivacyProgressBarLanding);
				if(activity.isRefreshing==false)
				{
					progressBar.setVisibility(View.VISIBLE);
				}
			}
		}
