package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

public class  TopicsActivity$TopicsBackgroundAsyncTask extends AsyncTask<String,String,String>{
    ProgressBar progressBar;
    final TopicsActivity activity;
	
	public TopicsActivity$TopicsBackgroundAsyncTask(TopicsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
	protected String doInBackground(String... params) {
	    
	    try
	    {
	        System.out.println("queryLimit TopicsBackgroundAsyncTask:"+ activity.offset);
	                        
	            // This runs off the main thread. On any Throwable, loadedTopics keeps its previous
	            // contents and onPostExecute still runs.
	            activity.loadedTopics = activity.renderAllTopics(activity.offset);
	    }catch (Throwable e) {

        }
        return "";
	}
	
	@Override
	protected void onPostExecute(String result) {
		// progressBar is only set in onPreExecute, so this task must be started with execute().
		progressBar.setVisibility(View.GONE);
		if(activity.isRefreshing){
		    activity.swipeRefreshLayout.setRefreshing(false);
            ProgressBar progress = (ProgressBar) activity.findViewById(R.id.progress);
            progress.setVisibility(View.GONE);
		}

		//copy the array list to the adapter
		if(activity.loadedTopics.size() != 0){
			
			// The mode " " is not "search", so every row is drawn as a topic row.
			activity.adapter = new TopicsActivity$EndlessAdapter(activity,TopicsActivity.context,activity.loadedTopics, 2130903109, " ");
        
	     // prepare the list, keeping the current scroll position
	        final int firstVisible = activity.topicsListView.getFirstVisiblePosition();
	        final View firstView = activity.topicsListView.getChildAt(0);
	        // The first child's top is taken relative to the top padding. For example, item 5
	        // scrolled up by 30 px gives setSelectionFromTop(5, -30), which restores the scroll
	        // position after setListview.
	        final int firstViewTop = (firstView == null) ? 0 : (firstView.getTop() - activity.topicsListView.getPaddingTop());
	        activity.setListview();
	        activity.topicsListView.setSelectionFromTop(firstVisible, firstViewTop);
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar = (ProgressBar) activity.findViewById(R.id.progressBarLeft);

		// During a swipe refresh, the refresh indicator is shown instead of this bar.
		if(!activity.isRefreshing)
		progressBar.setVisibility(View.VISIBLE);

	}
}
