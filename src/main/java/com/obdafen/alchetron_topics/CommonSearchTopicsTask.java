/*
 * Loads one page of topic search results off the main thread and appends it to the search screen's
 * adapter. doInBackground fetches rows with the activity's search text, user id and offset, and
 * turns each row into models for the page and for the running searchResults list. onPostExecute
 * then feeds the page to the adapter. The task reads and writes the activity's fields directly.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;
import java.util.Date;

import org.acra.ACRA;

class CommonSearchTopicsTask extends AsyncTask<String, String, ArrayList<CommonSearchValuesModel>>
{
	final CommonSearchActivity activity;
	CommonSearchTopicsTask(CommonSearchActivity paramBaseClass)
	{
		activity=paramBaseClass;
	}
	protected ArrayList<CommonSearchValuesModel> loadTopics(String... args)
	{ 
		String[] topics;
		try
		{
			// Only the first ten pages are fetched; after that an empty list is returned, which
			// hides the footer.
			if(activity.pageCount<=10)
			{
				int i=0;
				activity.searchResultRows = new ArrayList<String[]>();
				activity.pageResults= new ArrayList<CommonSearchValuesModel>();
				activity.searchResultRows=CommonDataSearch.searchTopics(activity.searchText,activity.userId,activity.searchOffset);
				int length=activity.searchResultRows.size();
				while(i<length)
				{
					topics=activity.searchResultRows.get(i);
					// Each row must hold at least thirteen fields, indices 0 to 12.
					activity.pageResults.add(new CommonSearchValuesModel(topics[0],topics[1],topics[2],topics[3],topics[4],topics[5],topics[6],topics[7],topics[8],topics[9],topics[10],topics[11],topics[12],new Date()));
					// A separate model object goes to searchResults, so the page list and the full
					// list share no instances.
					activity.searchResults.add(new CommonSearchValuesModel(topics[0],topics[1],topics[2],topics[3],topics[4],topics[5],topics[6],topics[7],topics[8],topics[9],topics[10],topics[11],topics[12],new Date()));
					i++;
				}
				return activity.pageResults;
			}
		}
		catch(Exception e)
		{
			// Any failure yields an empty list; with no connection the retry UI is posted to the
			// main thread, otherwise the exception is reported.
			if(!CommonDataSearch.isInternetAvailable(activity.context))
			{
				activity.runOnUiThread(new ConnectionRetryRunnable(this));
			}
			else
			{
				ACRA.getErrorReporter().handleException(e);
			}				
		}
		return new ArrayList<CommonSearchValuesModel>();
	}
	protected void publishResults(ArrayList<CommonSearchValuesModel> list)
	{
		super.onPostExecute(list);
		if(list.size()!=0&&activity.searchAdapter!=null)
		{
			// A short page, e.g. 7 rows, hides the loading footer.
			if(list.size()<10)
			{
				activity.loadingFooter.setVisibility(View.GONE);
			}
			// addAll is used only on API 11 and later; older versions add items one at a time.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) 
			{
				activity.searchAdapter.addAll(list);
			} 
			else 
			{
				for(int i=0;i<list.size();i++)
				{
					activity.searchAdapter.add(list.get(i));
				}
			}
			activity.searchAdapter.notifyDataSetChanged();
			// Clearing the shared flag lets the list request the next page.
			EndlessListView.isLoading=false;
		}
		else
		{
			if(list.size()==0)
			{
				activity.loadingFooter.setVisibility(View.GONE);
			}
		}
	}
	@Override
	protected ArrayList<CommonSearchValuesModel> doInBackground(String... params) 
	{
		return loadTopics(params);
	}
	@Override
	protected void onPostExecute(ArrayList<CommonSearchValuesModel> result) 
	{
		publishResults(result);
	}
}
