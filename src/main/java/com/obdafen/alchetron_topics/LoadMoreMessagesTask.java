/*
 * Loads the next page of messages off the UI thread and appends it to the activity's list adapter.
 * doInBackground forwards to loadMessages, which either asks the activity to load from queryOffset
 * or runs a topic search and builds models from the rows. On failure the result is an empty list,
 * after the no-internet screen is posted to the UI thread or the exception is reported through
 * ACRA. onPostExecute passes the list to showMessages, which may trim the adapter back to
 * queryOffset, appends the new models and clears the static EndlessListView loading flag.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class LoadMoreMessagesTask extends AsyncTask {
	final MessagesActivity activity;

	LoadMoreMessagesTask(MessagesActivity activity) {
		this.activity = activity;
	}

	/**
	 * The source depends on the activity's counters: lastFetchCount of 10 or less uses the
	 * activity's own loader, otherwise secondaryFetchCount of 10 or less runs the search, and when
	 * both exceed 10 the empty list at the end is returned. The String params are not read.
	 */
	protected ArrayList<MessagesActivity.MessagesValuesModel> loadMessages(String... params) {
		try
		{
			 if (this.activity.lastFetchCount <= 10)
	 			return this.activity.loadMessages(this.activity.queryOffset);
	 		 else if (this.activity.secondaryFetchCount <= 10)
			{
				activity.rawMessageRows = new ArrayList<String[]>();
				
				activity.messagesList = new ArrayList<MessagesActivity.MessagesValuesModel>();

				activity.rawMessageRows = CommonDataSearch.searchTopics(activity.searchQuery, activity.currentUserId,this.activity.queryOffset);
				
				// Each row must hold at least 13 columns, since indices 0 to 12 are read; a
				// shorter row throws and lands in the catch. Two separate models are built per
				// row, one for this page's result and one kept in messageModels.
				for(String[] rows : activity.rawMessageRows)
				{
					activity.messagesList.add(new MessagesActivity.MessagesValuesModel(activity,rows[0], rows[1], rows[2], rows[3], rows[4], rows[5],rows[6], rows[7], rows[8], rows[9], rows[10], rows[11],rows[12],"standByPicRightSide"));
					activity.messageModels.add(new MessagesActivity.MessagesValuesModel(activity,rows[0], rows[1], rows[2], rows[3], rows[4], rows[5],rows[6], rows[7], rows[8], rows[9], rows[10], rows[11],rows[12],"standByPicRightSide"));
				}

				return activity.messagesList;
			}
		}
		catch(Exception ex)
		{
			// This runs on the background thread, so the no-internet screen is posted with
			// runOnUiThread; with a connection the failure is reported instead.
			if(!CommonDataSearch.isInternetAvailable(activity.activityContext))
			{
				Runnable noInternetRunnable = new MessagesRetryNoInternetRunnable(this);
				activity.runOnUiThread(noInternetRunnable);
			}
			else 
				ACRA.getErrorReporter().handleException(ex);	
		}
		
		// An empty list makes showMessages hide the loading progress bar.
		return new ArrayList<MessagesActivity.MessagesValuesModel>();
	}
	
	protected void showMessages(ArrayList<MessagesActivity.MessagesValuesModel> messageModel) 
	{
		super.onPostExecute(messageModel);
		if(messageModel.size()!=0 && activity.messagesAdapter!=null)
		{
			if (this.activity.hasMoreRecords)
			{
				// Once queryOffset equals the DATA_RECORD_LIMIT setting, hasMoreRecords is
				// cleared, so later calls skip this trimming block; a non-numeric setting throws
				// NumberFormatException.
				if(activity.queryOffset==Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT")))
				{
                    activity.hasMoreRecords=false;  
				}
				// Removes from the last index down to queryOffset so lower positions keep their
				// index; with 25 items and offset 20, positions 24 to 20 go and 20 items remain
				// before the append.
				for (int i = activity.messagesAdapter.getCount() - 1; i >= activity.queryOffset; i--)	
				    activity.messagesAdapter.removeElementAtPosition(i);
				
				activity.messagesAdapter.notifyDataSetChanged();
			}
			int messageModel_size=messageModel.size();
			
			// ArrayAdapter.addAll exists only from API 11, so older devices add items one at a
			// time.
			if (android.os.Build.VERSION.SDK_INT < 11)
				for(int i = 0; i < messageModel_size; i++)
					this.activity.messagesAdapter.add(messageModel.get(i));	
			else
				activity.messagesAdapter.addAll(messageModel);
			
			activity.messagesAdapter.notifyDataSetChanged();
			// The loading flag is cleared only when items arrived; an empty result leaves it as it
			// was.
			EndlessListView.isLoading = false;
			System.out.println("post size:"+activity.lastFetchCount);
		}
		else
			if(messageModel.size()==0)
			{
				activity.loadingProgressBar.setVisibility(View.GONE);
			}
		System.out.println("post size out:"+activity.lastFetchCount);
	}
	@Override
	protected Object doInBackground(Object... params) {
		return loadMessages((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showMessages((ArrayList<MessagesActivity.MessagesValuesModel>) result);
	}

}
