package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Loads one batch of topics off the UI thread and merges it into the activity's adapter.
 */
class TopicsLoadTask extends AsyncTask
{
	final TopicsActivity activity;

	TopicsLoadTask(TopicsActivity activity)
	{
		
		this.activity=activity;
	}

	protected ArrayList<TopicsActivity.ValuesModelTopics> loadTopics(String... urls) 
	{
		try
		 {
			// lastBatchSize at most 10 loads the normal list from offset; otherwise search runs
			// when lastRefreshSize is at most 10.
			if(activity.lastBatchSize<=10)
			 {				 
		      return activity.renderAllTopics(activity.offset);   
		   }	
		   
		   else if(activity.lastRefreshSize<=10)
		   {
	         
				activity.rawRows=new ArrayList<String[]>();				
				activity.pendingTopics=new ArrayList<TopicsActivity.ValuesModelTopics>();
				activity.rawRows=CommonDataSearch.searchTopics(activity.searchQuery,activity.userId,activity.offset);
						
		        
				for(String[] sampleTopics : activity.rawRows)
				{
					
			   		
					// Each search row needs at least 13 columns, read in order 0 through 12.
					activity.pendingTopics.add(
			    		    
			      	       new TopicsActivity.ValuesModelTopics(activity,
			      	    		  				sampleTopics[0],sampleTopics[1],sampleTopics[2],
			      	    		  				sampleTopics[3],sampleTopics[4],sampleTopics[5],
			      	    		  				sampleTopics[6],sampleTopics[7],sampleTopics[8],
			      	    		  				sampleTopics[9],sampleTopics[10],sampleTopics[11],
			      	    		  				sampleTopics[12]
			      	                 ));

							
		   			// A separate instance also goes into activity.topics, which the edit and
		   			// delete handlers index by position.
		   			activity.topics.add(
			      	    	         new TopicsActivity.ValuesModelTopics(activity,
			      	    	        		 				sampleTopics[0],sampleTopics[1],sampleTopics[2],
		          	    		  						sampleTopics[3],sampleTopics[4],sampleTopics[5],
		          	    		  						sampleTopics[6],sampleTopics[7],sampleTopics[8],
		          	    		  						sampleTopics[9],sampleTopics[10],sampleTopics[11],
		          	    		  						sampleTopics[12]
		          	                 ));
		   			
			   	}
			  return activity.pendingTopics;			
		   }
		   
		}
	    catch(Exception e)
	    {
		 // Offline failures switch to the no-internet screen; other failures are reported to ACRA.
		 if(!CommonDataSearch.isInternetAvailable(TopicsActivity.context))
		 {
			 activity.runOnUiThread(new TopicsLoadRetryRunnable(this));
		 }
		 else
		 {
		 ACRA.getErrorReporter().handleException(e);
		 }
		}
		
	// Returned on failure or when neither branch applies; an empty result only hides the progress
	// bar.
	return(new ArrayList<TopicsActivity.ValuesModelTopics>());
		
	}
	
	protected void showTopics(ArrayList<TopicsActivity.ValuesModelTopics> result)
	{
		super.onPostExecute(result);
		
		 if(result.size()!=0)
         {  
			 
			 if(activity.hasMoreData)
			 {
				 // When offset equals DATA_RECORD_LIMIT, hasMoreData is cleared so later batches
				 // skip the trim; this batch still trims.
				 if(activity.offset==Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT")))
				 {
					 
					 activity.hasMoreData=false;
			    	
				 }
				 // Drop the items from the offset onward before the new batch is appended
			   	 for (int size = activity.adapter.getCount()-1; size >= activity.offset; size--) 
				   {
				   activity.adapter.removeElementAtPosition(size);
				   }
				   activity.adapter.notifyDataSetChanged();
			  }
				
			 // A batch of fewer than 10 rows hides the progress bar.
			 if(result.size()<10)
			 {
	        if(activity.adapter!=null)
	          activity.progressBar.setVisibility(View.GONE);
			 }
			  
			 // Bulk addAll is used only from API 11; older versions add items one at a time.
			 if(android.os.Build.VERSION.SDK_INT>=11)
			 {
				 activity.adapter.addAll(result);
			 }
			 else
			 {
				 for(int i=0;i<result.size();i++)
					{
					 activity.adapter.add(result.get(i));	
					}
			 }
			
			 
            activity.adapter.notifyDataSetChanged();
            // isLoading is reset only when rows arrived.
            EndlessListView.isLoading=false;
           
         }
         
        else if(result.size()==0)
         {
              activity.progressBar.setVisibility(View.GONE);            
         }
  
	}

	@Override
	protected Object doInBackground(Object... params) 
	{
		// Callers must pass a String[]; execute() with no arguments would make this cast throw.
		return(loadTopics((String[]) params));
		
	}

	@Override
	protected void onPostExecute(Object result) 
	{
		showTopics((ArrayList<TopicsActivity.ValuesModelTopics>) result);
		
	}}
