package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Loads the page at pageOffset off the UI thread, then rebuilds the adapter while keeping the
 * scroll position.
 */
public class RankActivity$RankBackgroundAsyncTask extends AsyncTask<String, String,String>{
	ProgressBar progressBar;
	public RankActivity$RankBackgroundAsyncTask(RankActivity rankActivityOb){
		this.activity=rankActivityOb;
	}
	
	@Override
	protected String doInBackground(String... params) {
		try {
			// Any Throwable is swallowed, leaving cachedRanks as it was before.
			activity.cachedRanks = activity.loadRanks(activity.pageOffset);
		} catch (Throwable e) {
		}
		return "";
	}
	
	@Override
	protected void onPostExecute(String result) {
		// Hidden unconditionally, even when onPreExecute did not show it.
		progressBar.setVisibility(View.GONE);
		if(activity.reloadPending){
			activity.swipeRefreshLayout.setRefreshing(false);
			((ProgressBar) activity.findViewById(R.id.rank_progressbar)).setVisibility(View.GONE);
		}
		// Mode " " means only "ranks" rows get bound.
		activity.endlessAdapter = new RankActivity$EndlessAdapter(activity,activity.context,activity.cachedRanks,R.layout.search_list_fullsize_item," ");
		// Position and pixel offset are captured before setListview swaps the adapter and restored
		// afterwards, so the list does not jump to the top.
		int i = activity.rankListView.getFirstVisiblePosition();
		View v = activity.rankListView.getChildAt(0);
		int top = (v == null) ? 0 : (v.getTop() - activity.rankListView.getPaddingTop());
		activity.setListview();
		activity.rankListView.setSelectionFromTop(i, top); 	
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar=(ProgressBar)activity.findViewById(R.id.rank_remote_progress_bar);
		// Not shown during a pull refresh, which has its own spinner.
		if(!activity.reloadPending) progressBar.setVisibility(View.VISIBLE);
	}


	final RankActivity activity;
}
