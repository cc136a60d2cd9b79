package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Loads one page at activity.offset off the UI thread, then rebuilds the adapter while keeping the
 * scroll position.
 */
public class PrivateCloudActivity$PrivateCloudBackgroundAsyncTask extends AsyncTask<String, String, String>
{
	ProgressBar progressBar;
	final PrivateCloudActivity activity;
	
	public PrivateCloudActivity$PrivateCloudBackgroundAsyncTask(PrivateCloudActivity activity){
		this.activity=activity;
	}

	protected String doInBackground(String[] params)
	{

		try {
               // Errors are swallowed, and pageValues then keeps its previous value.
               activity.pageValues = this.activity.loadPrivateCloudFiles(this.activity.offset);
        } catch (Throwable e) {
        }

		return "";
	}

	protected void onPostExecute(String result)
	{
      // progressBar is assigned in onPreExecute, which always runs first.
      progressBar.setVisibility(View.GONE);

		// A full reload uses the pull-to-refresh spinner and LoadingImage instead of the footer
		// bar.
		if (this.activity.isFullReload){
               this.activity.refreshLayout.setRefreshing(false);
               ((ProgressBar)this.activity.findViewById(R.id.LoadingImage)).setVisibility(View.GONE);
		}

    	// An empty page leaves the current adapter in place.
    	if (this.activity.pageValues.size() != 0)
		{
			// Mode " " is not "search", so only "privatecloudtopics" rows get content.
			this.activity.adapter = new PrivateCloudActivity$EndlessAdapter(this.activity,this.activity.context,this.activity.pageValues, R.layout.rowlistedittopicscustom, " ");
               // Records the first visible row and its pixel offset before the adapter is swapped.
               // For example, a child top of -40 with padding 0 is restored 40px into that row.
               int i = this.activity.listView.getFirstVisiblePosition();
          View firstChild = this.activity.listView.getChildAt(0);
          int j;
               if (firstChild == null )
            j = 0;
               else
            j = firstChild.getTop() - this.activity.listView.getPaddingTop();

          this.activity.setListview();

               this.activity.listView.setSelectionFromTop(i, j);
		}
		
	}

	protected void onPreExecute()
	{
		super.onPreExecute();
      progressBar = (ProgressBar)this.activity.findViewById(R.id.listlisttopicprogress);
		if (!this.activity.isFullReload){
			progressBar.setVisibility(View.VISIBLE);	
		}
		
	}

}
