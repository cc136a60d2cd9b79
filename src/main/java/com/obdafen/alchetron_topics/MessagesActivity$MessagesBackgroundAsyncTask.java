package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Loads the next page of messages from activity.queryOffset, then rebuilds the list adapter while
 * keeping the scroll position.
 */
public class MessagesActivity$MessagesBackgroundAsyncTask extends AsyncTask<String, String, String>{
    final MessagesActivity activity;

    ProgressBar progressBar;

    public MessagesActivity$MessagesBackgroundAsyncTask(MessagesActivity activity) {
        this.activity = activity;
    }
	
	@Override
	protected String doInBackground(String... params) {
        try {
            // A failure is swallowed, and newMessages keeps whatever it held before.
            activity.newMessages =  activity.loadMessages(activity.queryOffset);
        } catch (Throwable ignored) {}

        return "";
	}
	
	@Override
    protected void onPostExecute(String s) {
		
		progressBar.setVisibility(View.GONE);
		
		 // On a pull-to-refresh reload, also stops the refresh spinner and the toolbar progress
		 // bar.
		 if (activity.reloadPending){
			activity.refreshLayout.setRefreshing(false);
			((ProgressBar) activity.findViewById(R.id.toolbar_messages_progress_bar)).setVisibility( View.GONE );
		 }
		 
		 if(activity.newMessages.size() != 0){

            // A list type of " " is never "search", so rows bind through the chat branch of
            // getView.
            activity.messagesAdapter = new MessagesActivity$EndlessAdapter(activity,activity.activityContext,activity.newMessages, R.layout.messages_dashboard_item, " ");
            int messagesIndex = activity.messagesListView.getFirstVisiblePosition();
            View view =  activity.messagesListView.getChildAt(0);
            // Saves the first visible row and its pixel offset. For example, with row 12 at top
            // -40 and padding 0, setSelectionFromTop(12, -40) restores the same spot after
            // setListview.
            int positionTop = view == null ? 0 : view.getTop() - activity.messagesListView.getPaddingTop();

            activity.setListview();
            activity.messagesListView.setSelectionFromTop(messagesIndex,positionTop);
	     }	
	 }

     @Override
     protected void onPreExecute() {

         	super.onPreExecute();
         	
         	progressBar =(ProgressBar)activity.findViewById(R.id.mainProgressBar);
         	// The main progress bar is shown only when no reload is pending; a reload has its own
         	// indicator.
         	if (!activity.reloadPending)
         	progressBar.setVisibility(View.VISIBLE);
     	
     }
}
