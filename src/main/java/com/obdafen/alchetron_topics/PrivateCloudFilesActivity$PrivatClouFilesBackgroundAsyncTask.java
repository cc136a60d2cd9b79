package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Loads the page starting at activity.recordOffset and rebuilds the adapter while keeping the
 * scroll position.
 */
public class PrivateCloudFilesActivity$PrivatClouFilesBackgroundAsyncTask extends AsyncTask<String, String, String> {  
	  ProgressBar progressBar;
	  final PrivateCloudFilesActivity activity;

	    public PrivateCloudFilesActivity$PrivatClouFilesBackgroundAsyncTask(PrivateCloudFilesActivity activity) {
	        super();
	        this.activity = activity;
	    }
	  
	    @Override
	    protected String doInBackground(String... params) {
	    	
	    	try {
				// Any Throwable is swallowed, so activity.models keeps its previous value.
				this.activity.models = this.activity.loadPrivateCloudFiles(this.activity.recordOffset);
			} catch (Throwable e) {
			}
	    	
	        return "";
	    }
	 
	    @Override
	    protected void onPostExecute(String result) {
	    	
	    	// progressBar is assigned in onPreExecute, which always runs before this.
	    	progressBar.setVisibility(View.GONE);
	    	
	    	if(this.activity.refreshing) {
	     		  ((ProgressBar)this.activity.findViewById(R.id.toggle_button_design_guide)).setVisibility(View.GONE);
	      		  this.activity.swipeRefresh.setRefreshing(false); //stopping the animation 
	      	} 
	    	
	    	// An empty result leaves the current adapter and list untouched.
	    	if (this.activity.models.size() != 0)
	        {
	    		  int index = this.activity.endlessListView.getFirstVisiblePosition();
	              View v = this.activity.endlessListView.getChildAt(0);
	              // The offset is captured before the adapter swap. For example, with row 5 first
	              // visible, a child top of 30 and padding 10, row 5 is restored at 20 px.
	              int top = (v == null) ? 0 : (v.getTop() - this.activity.endlessListView.getPaddingTop());
	              
	              this.activity.adapter=new PrivateCloudFilesActivity$EndlessAdapter(this.activity,this.activity.context, this.activity.models,R.layout.activity_private_cloud_files, " ");
	              
	              this.activity.setListview();
	            
	             this.activity.endlessListView.setSelectionFromTop(index, top);
	        }
	    }
	 
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        progressBar = (ProgressBar)this.activity.findViewById(R.id.load_more_progressbar);
	        
	        if(!this.activity.refreshing){
	         progressBar.setVisibility(View.VISIBLE);
	          }
	    }
}
