package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

public class HomeNotificationsActivity$HomeNotificationBackgroundAsyncTask extends AsyncTask<String, String, String>
{

    ProgressBar progressBar;
	final HomeNotificationsActivity activity;

    
    public HomeNotificationsActivity$HomeNotificationBackgroundAsyncTask(HomeNotificationsActivity homenotificationactivity) {
            this.activity = homenotificationactivity;
    }


    @Override
    protected void onPreExecute() {
            super.onPreExecute();                   
            progressBar = (ProgressBar)activity.findViewById(R.id.loading_search_progress);
            // During pull-to-refresh the swipe spinner is already showing.
            if(!activity.isRefreshing)
            progressBar.setVisibility(View.VISIBLE);
        }

    @Override
    protected String doInBackground(String... f_url) {
            try {
            		// showAllNotifications catches its own failures and returns an empty list, so
            		// currentPageNotifications is never null afterwards.
            		activity.currentPageNotifications =activity.showAllNotifications(activity.recordOffset);
            } catch (Throwable e) {
            }
            return "";
    }
    
    @Override
    protected void onPostExecute(String result) 
    {
    	progressBar.setVisibility(View.GONE);//stop showing progressbar
    	 if(activity.isRefreshing)
    	 { 
    		 activity.swipeRefresh.setRefreshing(false); 
    		 ((ProgressBar)activity.findViewById(R.id.search_progress)).setVisibility(View.GONE); 
    	 }
        	
    	if(activity.currentPageNotifications.size()!=0)
    	{
    		activity.emptyMessageText.setVisibility(View.GONE);
    	}
    	// An empty result leaves the current adapter and rows on screen.
    	if(activity.currentPageNotifications.size()!=0){
    	activity.notificationsAdapter = new HomeNotificationsActivity$EndlessAdapter(activity,activity.context,activity.currentPageNotifications,R.layout.notification_list_row," ");
    	// The scroll position is taken before setListview replaces the adapter and restored after
    	// it, so the list does not jump to the top.
    	int index = activity.notificationsListView.getFirstVisiblePosition();
    	View v = activity.notificationsListView.getChildAt(0);
    	int top = (v == null) ? 0 : v.getTop()-activity.notificationsListView.getPaddingTop();
    	activity.setListview();
      	activity.notificationsListView.setSelectionFromTop(index, top);
    	}
			
    }
}
