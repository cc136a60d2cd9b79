package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Loads one batch of topic files off the UI thread and appends it to the activity's adapter.
 */
class TopicFilesLoadTask extends AsyncTask
{
	
	final TopicFilesActivity activity;

	TopicFilesLoadTask(TopicFilesActivity activity)
	{
		
		this.activity=activity;
	}

	protected ArrayList<TopicFilesActivity.ValuesModelFiles> loadTopicFiles(String... urls) 
	{
		try
        {		
          // While batchSize is at most 10, a requestedTopicId of "-1" loads every topic's files;
          // any other id loads only that topic.
          if(activity.lastFetchCount<=10&&!isCancelled()&&!activity.filetypeId.equals("-1"))
          {
        	  return(activity.renderSpecificTopicFile(activity.pageOffset));
          }
          		  
          else if(activity.lastFetchCount<=10&&!isCancelled()&&activity.filetypeId.equals("-1"))
          {
           
    	  return(activity.renderAllTopicFiles(activity.pageOffset));
         
          }
          
          else if(activity.loadPage<=10&&activity.searchQuery.trim().length()!=0)
  		{
  			// Search path: taken only when batchSize is over 10, refreshSize is at most 10 and the
  			// trimmed query is not empty.
  			activity.rawFileRows=new ArrayList<String[]>();
  			activity.fileModels=new ArrayList<TopicFilesActivity.ValuesModelFiles>();
  			activity.rawFileRows=CommonDataSearch.searchTopics(activity.searchQuery,activity.userId,activity.pageOffset);
  					
	         
          	for(String[] sampleFile : activity.rawFileRows)
  			{
      			   	// Column 12 is passed before column 10 and column 11 comes last; fixed
      			   	// placeholder strings fill the created-date, delete-name and path slots.
      			   	activity.fileModels.add(
      			    		    
					      	new TopicFilesActivity.ValuesModelFiles(activity,
		  			    		  				sampleFile[0],sampleFile[1],sampleFile[2],
		  			    		  				sampleFile[3],sampleFile[4],sampleFile[5],
		  			    		  				sampleFile[6],sampleFile[7],sampleFile[8],
		  			    		  				sampleFile[9],sampleFile[12],"created date",
		  			    		  				sampleFile[10],"filenamefordelete","hadooppath",sampleFile[11]
		  			    	        ));
  			   	
  		  		// A second, separate instance goes into fileItems, the list the delete handler
  		  		// indexes by position.
  		  		activity.displayedFiles.add(	
						  						new TopicFilesActivity.ValuesModelFiles(activity,
			  			    		  				sampleFile[0],sampleFile[1],sampleFile[2],
			  			    		  				sampleFile[3],sampleFile[4],sampleFile[5],
			  			    		  				sampleFile[6],sampleFile[7],sampleFile[8],
			  			    		  				sampleFile[9],sampleFile[12],"created date",
			  			    		  				sampleFile[10],"filenamefordelete","hadooppath",sampleFile[11]
			  			    	                 ));
  		  		}	
  		  		return (activity.fileModels);
  		}
          }
		  catch(Exception e)
          {
   		  e.printStackTrace();
   		  // Offline failures reset the list's loading flag and offer a retry dialog; online
   		  // failures also reset the loading flag and are reported to ACRA instead.
   		  if(!CommonDataSearch.isInternetAvailable(activity.context))
   		  {	
   		EndlessListView.isLoading=false;  
   		activity.runOnUiThread(new NoInternetDialogRunnable2(this));
   		  }
   		  else
   		  {
   		EndlessListView.isLoading=false;
   		ACRA.getErrorReporter().handleException(e);    
   		  }      
         }
		  // Returned on any failure or when no branch applies; an empty list only hides the
		  // progress bar.
		  return (new ArrayList<TopicFilesActivity.ValuesModelFiles>());
	}
	
	protected void showTopicFiles(ArrayList<TopicFilesActivity.ValuesModelFiles> result)
	{
		super.onPostExecute(result);
		 if(result.size()!=0)
         {  
			 
			 // A batch of fewer than 10 rows hides the progress bar.
			 if(result.size()<10)
			 {
				 	activity.loadingProgressBar.setVisibility(View.GONE);
        	
			 }
        	
			 // Bulk addAll is used only from API 11; older versions add items one at a time.
			 if(android.os.Build.VERSION.SDK_INT>=11)
			 {
				 activity.filesAdapter.addAll(result);
			 }
			 else
			 {
				 for(int i=0;i<result.size();i++)
					{
					 activity.filesAdapter.add(result.get(i));	
					}
			 }
			
            activity.filesAdapter.notifyDataSetChanged();
            // isLoading is reset only when rows arrived; an empty result leaves it unchanged.
            EndlessListView.isLoading=false;         
         }
         
        else if(result.size()==0)
         {
              activity.loadingProgressBar.setVisibility(View.GONE);
              
         }
  
	}

	@Override
	protected Object doInBackground(Object... params) 
	{
		// Callers pass new String[0]; execute() with no arguments would pass an Object[] and make
		// this cast throw.
		return(loadTopicFiles((String[]) params));
	}

	@Override
	protected void onCancelled() 
	{
		super.onCancelled();
		cancel(true);
	}

	@Override
	protected void onPostExecute(Object result) 
	{
		showTopicFiles( (ArrayList<TopicFilesActivity.ValuesModelFiles>) result);
		
	}	

}
