/*
 * Loads an older page of topic comments in the background and puts it above the loaded ones while
 * keeping the user's place in the list. doInBackground calls the activity's loadTopicComments at
 * loadOffset. On an exception it reports either an offline toast or an ACRA error, depending on
 * connectivity, and it returns an empty list whenever no page is loaded. onPostExecute passes the
 * list to displayComments, which inserts the items and restores the scroll position.
 * ReverseEndlessListView.isLoading is cleared when an exception is caught and after a non-empty
 * insert.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.obdafen.grid.utilities.ReverseEndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class LoadCommentsTask extends AsyncTask<String, Integer, ArrayList<TopicCommentsActivity.ValuesModelTopicComments>> {
	
	final TopicCommentsActivity activity;
	
	LoadCommentsTask(TopicCommentsActivity activity) {
		this.activity = activity;
	}

  @Override
  protected ArrayList<TopicCommentsActivity.ValuesModelTopicComments> doInBackground(String... params) {
	    try{	   	
			// No load happens when lastLoadCount is above 10 or the task is cancelled; execution
			// then falls through to the empty list.
			if(TopicCommentsActivity.lastLoadCount <= 10 && !isCancelled()) {
				return activity.loadTopicComments(activity.loadOffset);
			}
		}catch (Exception e) {
			if(!CommonDataSearch.isInternetAvailable(activity.context)){
				ReverseEndlessListView.isLoading = false;
				// A toast has to be shown on the UI thread, so it goes through runOnUiThread
				// rather than running from this background thread.
				activity.runOnUiThread(new LoadCommentsNoInternetRunnable(this));				
		  }
		  else{							
				ReverseEndlessListView.isLoading = false;
				ACRA.getErrorReporter().handleException(e);
		  }
	   }			
	   // An empty list rather than null lets displayComments check the size without a null test.
	   return  new ArrayList<TopicCommentsActivity.ValuesModelTopicComments>();
    }
  
  @Override
	protected void onCancelled() {
		super.onCancelled();
		cancel(true);
	}

  @Override
  protected void onPostExecute(ArrayList<TopicCommentsActivity.ValuesModelTopicComments> commentList) {
	    displayComments(commentList);
  }
  
  protected void displayComments(ArrayList<TopicCommentsActivity.ValuesModelTopicComments> commentList){
      super.onPostExecute(commentList); 
        
        // An empty result leaves the list, the spinner and the position unchanged.
        if(commentList.size() != 0) {
	        if(activity.commentsAdapter != null) {
	            // Fewer than 10 comments means this was the last page, so the top spinner is
	            // hidden.
	            if(commentList.size() < 10) {
				    activity.progressBar.setVisibility(View.GONE);
				}
	            for(int i=0;i<commentList.size();i++)   { 
	            	// Each item goes to index 0, which reverses the batch: [a, b, c] ends up at
	            	// the top as c, b, a.
	            	activity.commentsAdapter.insert(commentList.get(i), 0);					
				}
				// Stacking from the bottom and transcript scrolling are turned off so the insert
				// does not jump the list to its end.
				activity.commentsListView.setStackFromBottom(false);
				activity.commentsListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
	            activity.commentsAdapter.notifyDataSetChanged();
				final int newCount = activity.commentsListView.getCount();
				// Example: 20 rows before the load, 30 after, and a first visible item of 1 give
				// index 11, the row that was on screen before.
				final int scrollBackIndex = newCount + ReverseEndlessListView.first_visible_item - activity.countBeforeLoad;
				View itemToScrollBackTill = activity.commentsListView.getChildAt(0);
				// The pixel offset of the top child is kept, so the restored row sits where it was
				// instead of snapping to the edge.
				int scrollBackTop = (itemToScrollBackTill == null) ? 0 : itemToScrollBackTill.getTop() + activity.commentsListView.getPaddingBottom();

				activity.commentsListView.setSelectionFromTop(scrollBackIndex,  scrollBackTop);
				ReverseEndlessListView.isLoading = false;
	        }
        }
    }
}
