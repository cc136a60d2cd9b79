package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import org.acra.ACRA;

/**
 * Reloads the list from offset 0 and keeps the current scroll position.
 */
public class PrivateCloudFilesActivity$PrivateCloudFilesLoadNewRecordsAsyncTask extends AsyncTask<String, String, String> {
  
	    final PrivateCloudFilesActivity activity;

	    public PrivateCloudFilesActivity$PrivateCloudFilesLoadNewRecordsAsyncTask(PrivateCloudFilesActivity activity) {
	        super();
	        this.activity = activity;
	    }
	 
	    @Override
	    protected String doInBackground(String... params) {
	    	
	    	try {
				// Any Throwable is swallowed, so the previous activity.models is reused.
				this.activity.models = this.activity.loadPrivateCloudFiles(0);
			} catch (Throwable e) {
			}
	    	
	        return "";
	    }
	 
	    @Override
	    protected void onPostExecute(String result) {
	    	  // The scroll position is read before the adapter is replaced.
	    	  int index = this.activity.endlessListView.getFirstVisiblePosition();
	          View v = this.activity.endlessListView.getChildAt(0);
	          int top = (v == null) ? 0 : (v.getTop() - this.activity.endlessListView.getPaddingTop());
	          
	    try{
	    	if (this.activity.models.size() != 0)
	        {
		             
		              this.activity.adapter=new PrivateCloudFilesActivity$EndlessAdapter(this.activity,this.activity.context, this.activity.models,R.layout.activity_private_cloud_files, " ");
		              
		              this.activity.setListview();
		              
	        }
	    
	         this.activity.endlessListView.setSelectionFromTop(index, top);
	         // The flag is cleared even when no models arrived, but not when a line above throws.
	         EndlessListView.isLoading = false;
	    } catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	    }
}
