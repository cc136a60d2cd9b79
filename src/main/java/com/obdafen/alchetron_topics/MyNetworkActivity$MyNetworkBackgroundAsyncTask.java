package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Loads the network users page at activity.offset off the UI thread. It then rebuilds the adapter
 * while keeping the scroll position.
 */
public class MyNetworkActivity$MyNetworkBackgroundAsyncTask extends AsyncTask<String,String,String>
{
	ProgressBar progressBar;
	final MyNetworkActivity activity;

	public MyNetworkActivity$MyNetworkBackgroundAsyncTask(MyNetworkActivity activity)
	{
		super();
		this.activity=activity;
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		
		progressBar = (ProgressBar) activity.findViewById(R.id.progressBar1);
		// During a pull-to-refresh the swipe indicator is already showing, so the centre bar stays
		// hidden.
		if( !activity.refreshing)
			progressBar.setVisibility(View.VISIBLE);
		
	}

	@Override
	protected String doInBackground(String... arg0) 
	{
		try 
		{
			activity.networkUsers=activity.loadMyNetworkUsers(activity.offset);
		} 
		catch (Throwable e) {}
		
		return("");
	}

	@Override
	protected void onPostExecute(String result) 
	{
			progressBar.setVisibility(View.GONE);
			
			if(activity.refreshing)
			{
				activity.swipeRefresh.setRefreshing(false);
				
				ProgressBar progress = (ProgressBar) activity.findViewById(R.id.progressBarBtm);
			    progress.setVisibility(View.GONE);
			}
			
			// An empty result keeps the current adapter and list.
			if( !(activity.networkUsers.size() == 0) )
			{
				activity.friendsAdapter=new MyNetworkActivity$EndlessAdapter(activity,activity.context,activity.networkUsers,R.layout.network_topics_listview," ");
				
				// Capture the first visible row and its pixel offset before setListview, so the
				// scroll can be restored. For example, a child top of 12 with padding 8 gives an
				// offset of 4.
				int index = activity.friendsList.getFirstVisiblePosition();
				
				  View v = activity.friendsList.getChildAt(0);
				int top = (v == null) ? 0 : (v.getTop() - activity.friendsList.getPaddingTop());
				
				
				activity.setListview();
				
				activity.friendsList.setSelectionFromTop(index, top);
			}
			
			
	}
}
