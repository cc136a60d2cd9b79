/*
 * Fetches a batch of replies in the background and merges it into the reply list. loadReplies
 * either asks the activity's loadMessageReply for loadOffset or runs a topic search whose rows
 * become reply models in messagesSnapshot and cachedMessages; failures yield an empty list after
 * the no-internet layout is posted or the exception is reported to ACRA. showReplies, reached
 * through onPostExecute on the UI thread, removes the first rows of the previous batch, inserts
 * the new models at the top when isNewestFirstLoad is set or appends them otherwise, and for top
 * inserts re-selects a position computed from the old first visible item.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import com.obdafen.grid.utilities.ReverseEndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class MessageReplyLoadTask extends AsyncTask {
	final MessageReplyActivity activity;

	MessageReplyLoadTask(MessageReplyActivity activity) {
		this.activity = activity;
	}

	protected ArrayList<MessageReplyActivity.MessagesReplyValuesModel> loadReplies(String... params) {
		try
		{
	  	   // lastBatchSize of 10 or less on an uncancelled task uses the activity's loader;
	  	   // otherwise previousBatchSize of 10 or less runs the search; otherwise the empty list
	  	   // at the end is returned. Cancellation is checked only in the first test, so a
	  	   // cancelled task still reaches the second.
	  	   if(activity.lastBatchSize <= 10 && !isCancelled())
			{
				return activity.loadMessageReply(activity.loadOffset);
			}
			else if(activity.previousBatchSize <= 10)
			{
				activity.rawMessageRows = new ArrayList<String[]>();
				
				activity.messagesSnapshot = new ArrayList<MessageReplyActivity.MessagesReplyValuesModel>();				
				activity.rawMessageRows = CommonDataSearch.searchTopics(activity.loadingMessage, activity.userId,activity.loadOffset);
				
				// Rows need at least 13 columns; two separate model objects are built per row, and
				// the last four constructor arguments are fixed strings.
				for(String[] rows : activity.rawMessageRows)
				{
                    activity.messagesSnapshot.add(new MessageReplyActivity.MessagesReplyValuesModel(activity,rows[0], rows[1], rows[2], rows[3], rows[4], rows[5], rows[6], rows[7], rows[8], rows[9], rows[10], rows[11],rows[12],"searchreplyid","displayableVolts","displayableTopicCommentCount","link"));
                    activity.cachedMessages.add(new MessageReplyActivity.MessagesReplyValuesModel(activity,rows[0], rows[1], rows[2], rows[3], rows[4],rows[5], rows[6], rows[7], rows[8], rows[9], rows[10], rows[11],rows[12],"searchreplyid","displayableVolts","displayableTopicCommentCount","link"));
				}
				
				return activity.messagesSnapshot; 
				
			}
		}
		catch(final Exception ex)
		{
			// The reverse-list loading flag is reset here, on the background thread, because a
			// failed load brings no rows to clear it later.
			ReverseEndlessListView.isLoading = false;
			if(!CommonDataSearch.isInternetAvailable(activity.context))
			{
				Runnable noInternetRunnable = new MessageReplyNoInternetRunnable(this);
				activity.runOnUiThread(noInternetRunnable);
			}
			else
				ACRA.getErrorReporter().handleException(ex);
		}
				
		return new ArrayList<MessageReplyActivity.MessagesReplyValuesModel>();
	}
	
	protected void showReplies(ArrayList<MessageReplyActivity.MessagesReplyValuesModel> messageReplyModel) 
	{
		super.onPostExecute(messageReplyModel);
		// Bottom stacking and transcript scrolling are turned off before the contents change, so
		// new rows do not pull the list to its end.
		activity.messageListView.setStackFromBottom(false);
		activity.messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
		System.out.println("```````loaddata up count querylimit:"+activity.loadOffset);
		if(messageReplyModel.size()!=0 && activity.messageAdapter!=null)
		{
			if(activity.hasMoreData)
			{
				// Reaching the DATA_RECORD_LIMIT setting clears hasMoreData, so the removal block
				// below is skipped on later batches.
				if(activity.loadOffset==Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT")))
				{
                    activity.hasMoreData=false;
				}
				// Removes the first lastBatchSize rows, from the highest index down so the lower
				// indices stay valid; lastBatchSize 10 removes positions 9 to 0. A failed removal
				// is reported and the loop goes on.
				for(int i = activity.lastBatchSize - 1; i >= 0; i--) 
                {
                    try
                    {
                      activity.messageAdapter.removeElementAtPosition(i);
                    }
                    catch(Exception ex)
                    {
                      ACRA.getErrorReporter().handleException(ex);
                    } 
                }
				activity.messageAdapter.notifyDataSetChanged();
				
			}
			// A batch under 10 rows hides the progress bar on the side being loaded: the top one
			// for newest-first loads, the bottom one otherwise.
			if(messageReplyModel.size() < 10)
			{		
				if(activity.isNewestFirstLoad)
				   activity.topProgressBar.setVisibility(View.GONE);
				else
				   activity.bottomProgressBar.setVisibility(View.GONE);
			}
				
			if(activity.isNewestFirstLoad)
			{
				int messageReplyModel_size=messageReplyModel.size();
				
				// Inserting each model at position 0 reverses the batch: models a, b, c end up at
				// the top as c, b, a.
				for(int i = 0; i < messageReplyModel_size; i++)
				{
					 activity.messageAdapter.insert((MessageReplyActivity.MessagesReplyValuesModel)messageReplyModel.get(i), 0);
				}
			}
			else
			if(android.os.Build.VERSION.SDK_INT < 11)
			{	
				// Before API 11 ArrayAdapter has no addAll, so models are added one at a time.
				for(int i = 0; i < messageReplyModel.size(); i++)
				{						
					activity.messageAdapter.add((MessageReplyActivity.MessagesReplyValuesModel)messageReplyModel.get(i));
				}
			}
			else
				activity.messageAdapter.addAll(messageReplyModel);
			
			
			activity.messageAdapter.notifyDataSetChanged();
            activity.swipeRefresh.setRefreshing(false);
            
			if(activity.isNewestFirstLoad)
			{
				
				// Worked example: 30 rows now, first visible item 2 and previousCount 20 give
				// position 12, which is row 2 shifted down by the 10 prepended rows. The top
				// offset is the first child's top plus the list's bottom padding, or 0 with no
				// child.
				int position = activity.messageListView.getCount() +ReverseEndlessListView.first_visible_item - activity.previousCount;
                int top = (activity.messageListView.getChildAt(0) == null) ? 0 :activity.messageListView.getChildAt(0).getTop() + activity.messageListView.getPaddingBottom();
				
				activity.messageListView.setSelectionFromTop(position, top);
					
				if(activity.isGroupFlag.equalsIgnoreCase("Y"))
					ReverseEndlessListView.animate = false;
                
               // The loading flag is cleared only on the newest-first path; appends leave it
               // unchanged here.
               ReverseEndlessListView.isLoading = false;   
			}
			
		}
		else if(messageReplyModel.size() == 0)
		{
			// A non-empty batch arriving before messageAdapter exists matches neither branch and
			// changes nothing.
			if(activity.isNewestFirstLoad)
				activity.topProgressBar.setVisibility(View.GONE);	
			else
				activity.bottomProgressBar.setVisibility(View.GONE);
		}
		System.out.println(" Count:"+activity.messageListView.getCount());
	}
	@Override
	protected Object doInBackground(Object... params) {
		return loadReplies((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showReplies((ArrayList<MessageReplyActivity.MessagesReplyValuesModel>) result);
	}

}
