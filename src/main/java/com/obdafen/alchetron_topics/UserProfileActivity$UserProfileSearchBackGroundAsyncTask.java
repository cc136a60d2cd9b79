package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Runs the search for activity.searchQuery. With an empty query, onPostExecute restores the
 * profile header and reloads the profile.
 */
public class UserProfileActivity$UserProfileSearchBackGroundAsyncTask extends AsyncTask<String, String, String> {

	final UserProfileActivity activity;

	public UserProfileActivity$UserProfileSearchBackGroundAsyncTask(UserProfileActivity activity) {
		this.activity=activity;
	}
	
	@Override
	protected String doInBackground(String... params) {
		try
		{
			System.out.println("searchString:"+activity.searchQuery);
			if(activity.searchQuery.length()!=0)
	    	{
	    		activity.searchResults=new ArrayList<FeedItem>();
	    		// feedItems is cleared before the comparison with lastSearchQuery, even when the
	    		// query is unchanged.
	    		activity.feedItems.clear();
	    		activity.searchTopicRows=new ArrayList<String[]>();
	    		if(!activity.searchQuery.equals(activity.lastSearchQuery))
	    		{
	    			// Trimmed after the comparison. A query of only spaces becomes empty here and
	    			// no request is made.
	    			activity.searchQuery=activity.searchQuery.trim();
	    			if(activity.searchQuery.length()!=0)
	 	    		{
	    				activity.pageOffset=0;
				    	// 11 keeps loadData's photoCount == 10 test false, so search paging
				    	// depends on resultCount alone.
				    	activity.photoCount=11;
				    	try{
				    		activity.searchTopicRows=CommonDataSearch.searchTopics(activity.searchQuery, activity.userId, activity.pageOffset);
				    		for(String[] row:activity.searchTopicRows)
				        	{
				        		// Search rows use a different column order from profile rows and
				        		// need at least 13 columns.
				        		activity.searchResults.add(new FeedItem(activity,
				        				row[6],
				        				row[7],
				        				row[2],
				        				row[9],
				        				row[0],
				        				row[5],
				        				row[3],
				        				row[4],
				        				row[1],
				        				row[8],
				        				row[10],
				        				row[11],
				        				row[12],
				        				"bigpic",
				        				"rightSideFullName",
				        				"rightSideEmail",
				        				"rightSideFriendId"));
				        		
				        		//This holds all the data displayed on the main screen
				        		activity.feedItems.add(new FeedItem(activity,
				        				row[6],
				        				row[7],
				        				row[2],
				        				row[9],
				        				row[0],
				        				row[5],
				        				row[3],
				        				row[4],
				        				row[1],
				        				row[8],
				        				row[10],
				        				row[11],
				        				row[12],
				        				"bigpic",
				        				"rightSideFullName",
				        				"rightSideEmail",
				        				"rightSideFriendId"));
				        		
				        	}
				        	// Read by onPostExecute and by loadData. If searchTopics throws, this
				        	// is not updated and keeps the previous search's count.
				        	UserProfileActivity.resultCount=activity.searchResults.size();
				        	return "";
				    	}
				    	catch (Exception e) {
							
						}
	 	    		}
	    		}
	    		
	    	}
		} catch (Throwable e) {
		}
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		try
        {
			LinearLayout cLayout=(LinearLayout) activity.findViewById(R.id.photozone);
			LinearLayout profileButtonsLayout=(LinearLayout) activity.findViewById(R.id.profileButtonsLayout);
			View line=activity.findViewById(R.id.coverWall);
			
            ProgressBar top=(ProgressBar) activity.findViewById(R.id.loadingBar3);
            if(activity.searchQuery.length()!=0)
            {
            	// searchQuery was trimmed in doInBackground, so this compares the trimmed text.
            	if(!activity.searchQuery.equals(activity.lastSearchQuery))
            	{
            		if(activity.searchQuery.length()!=0)
    	    		{
            			try
    	            	{
            				if(UserProfileActivity.resultCount<10)
        	            		activity.loadingBar.setVisibility(View.GONE);
            				
            				if(UserProfileActivity.resultCount==0)
    	            		{
            					top.setVisibility(View.GONE);
            					activity.emptyMessage.setVisibility(View.VISIBLE);
            					activity.emptyMessage.setText("No results found");
    	            		}
    	            		top.setVisibility(View.GONE);
    	            		
    	            		cLayout.setVisibility(View.GONE);
    	            		profileButtonsLayout.setVisibility(View.GONE);
    	            		line.setVisibility(View.GONE);
    	            		
    	            		activity.adapter=new UserProfileActivity$EndlessAdapter(activity,activity.getApplicationContext(), activity.searchResults,R.layout.topics_image_row,"search");
    	            		activity.photoListView.setAdapter(activity.adapter);
    	                    activity.photoListView.setListener(activity);
    	                    // Recorded so that re-running the same query skips both the request
    	                    // and the adapter swap.
    	                    activity.lastSearchQuery=activity.searchQuery;
    	            	}
    				    catch (Exception e) {
    	            		activity.adapter.clear(); 
    		                
    				    	top.setVisibility(View.GONE);
    				    	activity.emptyMessage.setVisibility(View.VISIBLE);
    				    	activity.loadingBar.setVisibility(View.GONE);
    						activity.emptyMessage.setText("No results found");
    					}
    	    		}
    	    		else
    	    		{
    	    			top.setVisibility(View.GONE);
    	    		}
	    		}
	    		else
	    		{
	    			top.setVisibility(View.GONE);
	    		}
            }
	    	else
	    	{
	    		// An empty query restores the profile header, resets paging and reloads with
	    		// refreshRequested set. That way the load task hides loadingBar3 and the swipe
	    		// spinner when it finishes.
	    		activity.hideOrShowOnSearch(false, true, 1);
	    		activity.noResultsView.setVisibility(View.GONE);
	    		activity.profilePhotoView.setVisibility(View.VISIBLE);
	    		activity.coverPhotoView.setVisibility(View.VISIBLE);
	    		
	    		activity.pageOffset=0;
	    		UserProfileActivity.resultCount=0;
	    		activity.emptyMessage.setVisibility(View.GONE);
        		
	    		cLayout.setVisibility(View.VISIBLE);
        		profileButtonsLayout.setVisibility(View.VISIBLE);
        		line.setVisibility(View.VISIBLE);
        		
        		activity.nameText.setVisibility(View.VISIBLE);
	    		activity.refreshRequested=true;
	    		activity.profileLoadTask=new UserProfileActivity$UserProfileBackgroundAsyncTask(activity);
	    		activity.profileLoadTask.execute("");
	    	}
        }
		catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}
}
