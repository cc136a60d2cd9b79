/*
 * Loads one page of private-cloud folder models off the UI thread and merges it into the
 * activity's adapter. doInBackground and onPostExecute only cast and delegate to loadInBackground
 * and showResult. State lives on the activity: offset, the page sizes, the model lists,
 * hasMoreData and the static EndlessListView.isLoading flag.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class PrivateCloudLoadTask extends AsyncTask{
	
final PrivateCloudActivity activity;
	
	PrivateCloudLoadTask(PrivateCloudActivity privatecloudactivity){
		super();
		
		activity = privatecloudactivity;
		
	}

	protected ArrayList<PrivateCloudActivity.PrivateCloudValuesModel> loadInBackground(String... word){
		
		try {
			
			// When lastPageSize is 10 or less and the task is not cancelled, the page comes from
			// loadPrivateCloudFiles at offset; otherwise control falls to the search branch.
			if(activity.lastPageSize > 10 || isCancelled()){
				;
			}
			else{
				return activity.loadPrivateCloudFiles(activity.offset);
			}
			
			if(activity.previousPageSize > 10)
			  ;
			else {
				
				 // Each searchTopics row yields two distinct models with identical column values.
				 // One is appended to allValues, which is returned, and one to models.
				 activity.rawData = new ArrayList<String[]>();
				 activity.allValues = new ArrayList<PrivateCloudActivity.PrivateCloudValuesModel>();
				 
		         activity.rawData = CommonDataSearch.searchTopics(activity.searchText, activity.userId, activity.offset);
		         
		         for(String rawData[] : activity.rawData){
		        	 
		        	 PrivateCloudActivity.PrivateCloudValuesModel privateCloudValuesModel =  new PrivateCloudActivity.PrivateCloudValuesModel(activity, rawData[0],rawData[1],rawData[2],rawData[3],rawData[4],rawData[5],rawData[6], rawData[7],rawData[8],rawData[9], rawData[10], rawData[11], rawData[12], "", "");
		        	 
		        	 activity.allValues.add(privateCloudValuesModel);
		        	 
		        	 activity.models.add( new PrivateCloudActivity.PrivateCloudValuesModel(activity, rawData[0],rawData[1],rawData[2],rawData[3],rawData[4],rawData[5],rawData[6], rawData[7],rawData[8],rawData[9], rawData[10], rawData[11], rawData[12], "", ""));
		         }
		         
		         return activity.allValues;	
			}
			  
		}
		catch (Exception e) {
			
			// Offline failures post the no-internet screen to the UI thread and other failures go
			// to ACRA; both paths return an empty list.
			if(!(CommonDataSearch.isInternetAvailable(activity.context))){
				activity.runOnUiThread(new NoInternetRetryRunnable2(this));
			}
               
               else {
				
				ACRA.getErrorReporter().handleException(e);
			}
		}
		
		return new ArrayList<PrivateCloudActivity.PrivateCloudValuesModel>();
		
	}
	
	protected  void showResult(ArrayList<PrivateCloudActivity.PrivateCloudValuesModel> result) {

		super.onPostExecute(result);

		if ((result.size() != 0) && (activity.adapter != null)) {
		
			System.out.println("flag onPOst:"+activity.hasMoreData);
			
			if (activity.hasMoreData) {

				// Once offset equals the DATA_RECORD_LIMIT setting, hasMoreData turns off, so this
				// is the last call that trims rows.
				if (activity.offset == Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))) {

					activity.hasMoreData = false;
				}
				int len  = activity.adapter.getCount();
				
				// drop the rows from the current offset on before the fresh page is added
				for(int i = len-1; i >= activity.offset; i--){
					
					activity.adapter.removeElementAtPosition(i);
					
				}   

				
				activity.adapter.notifyDataSetChanged();

				
			}

			// Fewer than 10 models in the page hides the loading bar.
			if (result.size() < 10)
				activity.loadingBar.setVisibility(View.GONE);

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			  activity.adapter.addAll(result);
			
			else{
				
				for (int i = 0; i < result.size(); i++)
					activity.adapter.add(result.get(i));
			}
			
			activity.adapter.notifyDataSetChanged();

			// Clears the static isLoading flag shared by every EndlessListView.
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
   	showResult((ArrayList<PrivateCloudActivity.PrivateCloudValuesModel>) result);
   }

}
