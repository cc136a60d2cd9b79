package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Runs the topic search for activity.searchQuery. It fills cachedValues for the search adapter and
 * allValues, which onClick indexes. Each row gets its own model object in each list.
 */
public class MyNetworkActivity$MyNetworkSearchBackGroundAsyncTask extends AsyncTask<String,String,String>
{
	final MyNetworkActivity activity;

	public MyNetworkActivity$MyNetworkSearchBackGroundAsyncTask(MyNetworkActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	protected String doInBackground(String... arg0) 
	{
		try
		{
			System.out.println("searchString:"+activity.searchQuery);
			
			// An empty query skips the search here. onPostExecute then restores the network list.
			if(activity.searchQuery.length()!=0)
			{ 
				 activity.cachedValues=new ArrayList<MyNetworkActivity$myNetworkValuesModel>();
				 activity.allValues.clear();
				 activity.rawRows = new ArrayList< String[]>();
				
				// listSeparator holds the last query shown (set in onPostExecute), so repeating
				// that query does not search again.
				if(!(activity.searchQuery.equals(activity.listSeparator)))
				{
					activity.searchQuery=activity.searchQuery.trim();
					
					// A whitespace-only query is now empty, and the lists above are already
					// cleared. onPostExecute sees the empty query and reloads the network list.
					if(activity.searchQuery.length()==0)
					{
						return "";
					}
					
					activity.offset=0;
					activity.lastPageSize=11;
					
					try
					{
						activity.rawRows = CommonDataSearch.searchTopics(activity.searchQuery, activity.userId, activity.offset);
						
						for( String[] patternArray : activity.rawRows )
						{
							// Every row must have at least 13 fields. A shorter row throws, and
							// the silent catch leaves both lists holding only the rows added so
							// far.
							activity.cachedValues.add(new MyNetworkActivity$myNetworkValuesModel(activity,patternArray[0],patternArray[1],patternArray[2],
									patternArray[3],patternArray[4],patternArray[5],patternArray[6],patternArray[7],patternArray[8],
									patternArray[9],patternArray[10],patternArray[11],patternArray[12]));
							activity.allValues.add(new MyNetworkActivity$myNetworkValuesModel(activity,patternArray[0],patternArray[1],patternArray[2],
									patternArray[3],patternArray[4],patternArray[5],patternArray[6],patternArray[7],patternArray[8],
									patternArray[9],patternArray[10],patternArray[11],patternArray[12]));
							
						}
						
						activity.previousPageSize=activity.cachedValues.size();
					}
					catch(Exception exception)
					{
					}
				}
			}
		}
		catch(Throwable throwable)
		{
		}
		
		
		return "";
	}

	@Override
	protected void onPostExecute(String result) 
	{
		try
		{
		
	
		ProgressBar bar=(ProgressBar)activity.findViewById(R.id.progressBarBtm);
		
		if(activity.searchQuery.length()!=0)
		{
			if(!(activity.searchQuery.equals(activity.listSeparator)))
			{
				
				if(activity.searchQuery.length()!=0)
				{
					try
					{
						// Fewer than 10 results hides the load-more bar.
						if(activity.previousPageSize < 10)
			    		{
			    			activity.progressBar.setVisibility(View.GONE);
			    		}
							
						
						
						if( activity.cachedValues.size() == 0 )
						{	    
						      activity.emptyMessageView.setVisibility(View.VISIBLE);
						      activity.emptyMessageView.setText("No results found");
						}
						
						// Mode "search" is what makes getView fill topic, file and user rows.
						activity.friendsAdapter=new MyNetworkActivity$EndlessAdapter(activity,activity.getApplicationContext(),activity.cachedValues,R.layout.topic_listview_search,"search");
						bar.setVisibility(View.GONE);
						
						activity.friendsList.setAdapter(activity.friendsAdapter);
						activity.friendsList.setListener(activity);
						activity.listSeparator=activity.searchQuery;
					}
					catch(Exception exception)
					{
						
						// Any failure while building the results shows the empty message instead
						// of a list.
						activity.friendsAdapter.clear();
					    activity.emptyMessageView.setVisibility(View.VISIBLE);
					    bar.setVisibility(View.GONE);
					    activity.emptyMessageView.setText("No results found");
					}
				}
				else
				{
					bar.setVisibility(View.GONE);
				}
			}
			
			else
			{
				bar.setVisibility(View.GONE);
			}
				
		}
		
		
		else
		{
			activity.hideOrShowOnSearch(false,false,0);

			activity.offset=0;
			
    		activity.previousPageSize=0;
    
    		activity.emptyMessageView.setVisibility(View.GONE);
    		
    		// With refreshing set, the background task keeps its centre progress bar hidden and
    		// stops the swipe indicator when done.
    		activity.refreshing=true;
			activity.loadTask=new MyNetworkActivity$MyNetworkBackgroundAsyncTask(activity);
			activity.loadTask.execute("");
			
		}
		
		}
		catch(Exception exception)
		{
			ACRA.getErrorReporter().handleException(exception);
		}
	}
	
}
