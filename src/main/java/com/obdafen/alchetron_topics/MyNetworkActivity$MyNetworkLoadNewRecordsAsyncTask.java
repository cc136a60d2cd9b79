package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import org.acra.ACRA;

/**
 * Reloads from offset 0 and swaps the adapter in place, then clears EndlessListView.isLoading so
 * the next page load can start.
 */
public class MyNetworkActivity$MyNetworkLoadNewRecordsAsyncTask extends AsyncTask<String,String,String>
{
	final MyNetworkActivity activity;

	public MyNetworkActivity$MyNetworkLoadNewRecordsAsyncTask(MyNetworkActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	protected String doInBackground(String... arg0) 
	{
		try 
		{
			activity.networkUsers=activity.loadMyNetworkUsers(0);
		} 
		catch (Throwable e) 
		{
		}
		
		return("");
	}

	@Override
	protected void onPostExecute(String result) 
	{
		// Taken before the adapter swap so setSelectionFromTop can return to the same row and
		// offset.
		int index = activity.friendsList.getFirstVisiblePosition();
		
		  View v = activity.friendsList.getChildAt(0);
		int top = (v == null) ? 0 : (v.getTop() - activity.friendsList.getPaddingTop());
		
		try
		{	
			if( !(activity.networkUsers.size() == 0) )
			{ 
				
				activity.friendsAdapter=new MyNetworkActivity$EndlessAdapter(activity,activity.context,activity.networkUsers,R.layout.network_topics_listview," ");
				
				activity.setListview();
			}
			
			activity.friendsList.setSelectionFromTop(index, top);
			
			// Reached only if nothing above throws. After an exception, isLoading stays as it was.
			EndlessListView.isLoading=false;
		}
		
		catch(Exception exception)
		{
			ACRA.getErrorReporter().handleException(exception);
		}
	}
	
}
