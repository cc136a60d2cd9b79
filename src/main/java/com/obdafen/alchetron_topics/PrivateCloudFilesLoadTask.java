/*
 * Loads one page of private-cloud file models off the UI thread and merges it into the activity's
 * adapter. doInBackground and onPostExecute only cast and delegate to loadInBackground and
 * showResult. The task reads and writes activity state directly, including recordOffset, the model
 * lists, hasMoreData and the static EndlessListView.isLoading flag.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class PrivateCloudFilesLoadTask extends AsyncTask{
	
    final  PrivateCloudFilesActivity activity;
	
	PrivateCloudFilesLoadTask(PrivateCloudFilesActivity activity){
		
	 this.activity = activity;
	}
	protected  ArrayList<PrivateCloudFilesActivity.PrivateCloudFilesValuesModel> loadInBackground(String... word){
		
		try {
			
			// When lastPageSize is 10 or less and the task is not cancelled, the page comes from
			// loadPrivateCloudFiles at recordOffset; otherwise control falls to the search branch
			// below.
			if(activity.lastPageSize > 10 || isCancelled()){
				;
			}
			else{
				return activity.loadPrivateCloudFiles(activity.recordOffset);
				
			}
			
			 if(activity.extraPageSize > 10)
			 ;
				
			else {
				
				 // Each searchTopics row becomes two separate models with the same first 13
				 // columns plus three empty strings. One goes to allModels, which is returned, and
				 // one to fileModels.
				 activity.rawRows = new ArrayList<String[]>();
				 activity.allModels = new ArrayList<PrivateCloudFilesActivity.PrivateCloudFilesValuesModel>();
				 
		         activity.rawRows = CommonDataSearch.searchTopics(activity.searchText, activity.userId, activity.recordOffset);
		         
		         for(String rawValues[] : activity.rawRows){
		        	 
		        	 PrivateCloudFilesActivity.PrivateCloudFilesValuesModel values = 
		        			 
		        			 new PrivateCloudFilesActivity.PrivateCloudFilesValuesModel(activity, rawValues[0], rawValues[1],rawValues[2],rawValues[3], rawValues[4], rawValues[5], rawValues[6], rawValues[7],
								rawValues[8], rawValues[9], rawValues[10], rawValues[11], rawValues[12], "", "", "");
		        	 
		        	 activity.allModels.add(values);
		        	 
		        	 PrivateCloudFilesActivity.PrivateCloudFilesValuesModel values2 = 
		        			 new PrivateCloudFilesActivity.PrivateCloudFilesValuesModel(activity,rawValues[0], rawValues[1],rawValues[2],rawValues[3], rawValues[4], rawValues[5], rawValues[6], rawValues[7],
								rawValues[8], rawValues[9], rawValues[10], rawValues[11], rawValues[12], "", "", "");
		        			 activity.fileModels.add(values2);
		        			 
		         }
		         
		         return activity.allModels;
			}
			  
		}
		catch (Exception e) {
			
			// Offline failures show the no-internet screen on the UI thread and other failures go
			// to the ACRA error reporter; an empty list is returned either way.
			if(!(CommonDataSearch.isInternetAvailable(activity.context)))
			  activity.runOnUiThread(new NoInternetRetryRunnableQueries(this));
               
               else 
            	   ACRA.getErrorReporter().handleException(e);
				
			}

		return new ArrayList<PrivateCloudFilesActivity.PrivateCloudFilesValuesModel>();
		
	}
   
	protected  void showResult(ArrayList<PrivateCloudFilesActivity.PrivateCloudFilesValuesModel> result) {

		super.onPostExecute(result);

		// Merging needs a non-empty result and an existing adapter; an empty result only hides the
		// loading bar.
		if ((result.size() != 0) && (activity.adapter != null)) {
			
			if (activity.hasMoreData) {

				if (activity.recordOffset == Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))) {

					activity.hasMoreData = false;
				}
				int len  = activity.adapter.getCount();
				
				// Removes adapter rows from the end back to recordOffset, so with 25 rows and
				// offset 20, rows 24 down to 20 are removed before the new page is added.
				for(int i = len-1; i >= activity.recordOffset; i--){
					
					activity.adapter.removeElementAtPosition(i);
					
				}  

				
				activity.adapter.notifyDataSetChanged();

				
			}

			// A page of fewer than 10 models hides the loading bar.
			if (result.size() < 10)
				activity.loadingBar.setVisibility(View.GONE);

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			  activity.adapter.addAll(result);
			
			else{
				
				for (int i = 0; i < result.size(); i++)
					activity.adapter.add(result.get(i));
			}
			
			activity.adapter.notifyDataSetChanged();

			// Clears the static isLoading flag, which is shared by all EndlessListView instances.
			EndlessListView.isLoading = false;

		} else if (result.size() == 0) {
			activity.loadingBar.setVisibility(View.GONE);

		}

	}

   @Override
   protected Object doInBackground(Object[] params) {
   	return loadInBackground((String[]) params );
   }

   @Override
   protected void onPostExecute(Object result) {
   	showResult((ArrayList<PrivateCloudFilesActivity.PrivateCloudFilesValuesModel>) result);
   }

}
