package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import org.acra.ACRA;

/**
 * Reloads the list from the first page while keeping the scroll position.
 */
public class PrivateCloudActivity$PrivateCloudLoadNewRecordsAsyncTask extends
		AsyncTask<String, String, String> {
	final PrivateCloudActivity activity;

	public PrivateCloudActivity$PrivateCloudLoadNewRecordsAsyncTask(final PrivateCloudActivity activity) {
		this.activity=activity;
	}

	protected String doInBackground(String[] params) {
		try {

              // Always loads from offset 0, whatever activity.offset holds.
              activity.pageValues = activity.loadPrivateCloudFiles(0);

		} catch (Throwable e) {
		}

		return "";
	}

	protected void onPostExecute(String result) {

        // Captured before setListview replaces the adapter, so the position below can be restored.
        int i = this.activity.listView.getFirstVisiblePosition();
        View firstChild = this.activity.listView.getChildAt(0);
        int j;
       	if (firstChild == null)
                 j = 0;
       	 else
                 j = firstChild.getTop() - this.activity.listView.getPaddingTop();

        try
       	{
            if (this.activity.pageValues.size() != 0)
              	{
    					this.activity.adapter = new PrivateCloudActivity$EndlessAdapter(this.activity,this.activity.context,this.activity.pageValues, R.layout.rowlistedittopicscustom
    								, " ");

    					this.activity.setListview();
    				}

            // Runs even when no rows came back. The isLoading flag is cleared only if nothing
            // above throws.
            this.activity.listView.setSelectionFromTop(i, j);
            EndlessListView.isLoading = false;
       	}catch(Exception ex){
       		ACRA.getErrorReporter().handleException(ex);
       	}
	}
}
