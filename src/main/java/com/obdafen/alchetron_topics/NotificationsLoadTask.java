/*
 * Loads one page of notifications off the main thread and appends it to the notifications adapter
 * when done. lastPageSize and recentPageSize pick the source: the full notification list, or a
 * topic search on searchText. Paging state lives on the activity (recordOffset, hasMoreRecords)
 * and in EndlessListView.isLoading, which this task clears after appending.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class NotificationsLoadTask extends AsyncTask {
	final HomeNotificationsActivity outer;

	NotificationsLoadTask(HomeNotificationsActivity homeNotificationsActivity) {
		this.outer = homeNotificationsActivity;
	}

	protected ArrayList loadNotifications(String... arg0) {
		try {
			// A lastPageSize of 10 or less takes the plain list path. The search path is tried
			// only when lastPageSize exceeds 10.
			if (this.outer.lastPageSize <= 10) {
				return this.outer.showAllNotifications(this.outer.recordOffset);
			}

			if (this.outer.recentPageSize <= 10) {
				this.outer.rawNotificationRows = new ArrayList();
				this.outer.pendingNotifications = new ArrayList();

				// Two separate model objects are made per row: one to return and one kept in
				// notificationsValues.
				this.outer.rawNotificationRows = CommonDataSearch.searchTopics(this.outer.searchText,
						this.outer.userId, this.outer.recordOffset);

				for (String[] notification : this.outer.rawNotificationRows) {
					this.outer.pendingNotifications.add(this.outer.new notificationsValuesModel(notification[0],
							notification[1], notification[2], notification[3], notification[4], notification[5],
							notification[6], notification[7], notification[8], notification[9], notification[10],
							notification[11], notification[12], "", ""));

					this.outer.notificationsValues.add(this.outer.new notificationsValuesModel(notification[0],
							notification[1], notification[2], notification[3], notification[4], notification[5],
							notification[6], notification[7], notification[8], notification[9], notification[10],
							notification[11], notification[12], "", ""));
				}

				return this.outer.pendingNotifications;
			}
		} catch (Exception exception) {
			boolean flag = CommonDataSearch.isInternetAvailable(this.outer.context);
			if (!flag) {
				this.outer.runOnUiThread(new NotificationsNoInternetRunnable(this));
			} else {
				ACRA.getErrorReporter().handleException(exception);
			}
		}

		// This is also reached when both page sizes exceed 10.
		return new ArrayList();
	}

	/**
	 * Runs on the UI thread. Nothing happens when the list is non-empty but the adapter is null.
	 */
	protected void appendNotifications(ArrayList<HomeNotificationsActivity.notificationsValuesModel> arraylist) {
		super.onPostExecute(arraylist);
		if (arraylist.size() != 0 && this.outer.notificationsAdapter != null) {
			if (this.outer.hasMoreRecords) {
				// Reaching the configured DATA_RECORD_LIMIT offset turns off further paging.
				if (this.outer.recordOffset == Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))) {
					this.outer.hasMoreRecords = false;
				}

				int i;
				// Adapter items from recordOffset onward are removed from the end backwards. With
				// 25 items and an offset of 20, indices 24 to 20 go, leaving 20 before the new
				// page is added.
				for (i = this.outer.notificationsAdapter.getCount() - 1; i >= this.outer.recordOffset; --i) {
					this.outer.notificationsAdapter.removeElementAtPosition(i);
				}

				this.outer.notificationsAdapter.notifyDataSetChanged();
			}

			// A page shorter than 10 is taken as the last, so the loading spinner is hidden.
			if (arraylist.size() < 10) {
				this.outer.loadingProgress.setVisibility(View.GONE);
			}

			// addAll exists only from Honeycomb onward; older devices add one at a time.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				this.outer.notificationsAdapter.addAll(arraylist);
			} else {
				for (int i = 0; i < arraylist.size(); ++i) {
					this.outer.notificationsAdapter.add((HomeNotificationsActivity.notificationsValuesModel) arraylist
							.get(i));
				}
			}

			this.outer.notificationsAdapter.notifyDataSetChanged();
			// Clearing the flag lets the endless list request the next page.
			EndlessListView.isLoading = false;

		} else if (arraylist.size() == 0) {
			this.outer.loadingProgress.setVisibility(View.GONE);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadNotifications((String[]) params);

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		appendNotifications((ArrayList<HomeNotificationsActivity.notificationsValuesModel>) result);
	}
}
