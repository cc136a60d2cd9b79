package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import org.acra.ACRA;

/**
 * Reloads from offset 0, replacing cachedRanks with the first page.
 */
public class RankActivity$RankLoadNewRecordsAsyncTask extends AsyncTask<String, String,String>{
	public RankActivity$RankLoadNewRecordsAsyncTask(RankActivity rankActivityOb){
		this.activity=rankActivityOb;
	}
	@Override
	protected String doInBackground(String... params) {
		try {
			// Errors are swallowed. cachedRanks keeps its previous list.
			activity.cachedRanks = activity.loadRanks(0);
		} catch (Throwable e) {
		}
		return "";
	}
	
	@Override
	protected void onPostExecute(String result) {
		int i = activity.rankListView.getFirstVisiblePosition();
		View v = activity.rankListView.getChildAt(0);
		int top = (v == null) ? 0 : (v.getTop() - activity.rankListView.getPaddingTop());
		try{
			// An empty result keeps the current adapter. A null cachedRanks throws, and the catch
			// then skips the isLoading reset.
			if(activity.cachedRanks.size()!=0){
			activity.endlessAdapter = new RankActivity$EndlessAdapter(activity,activity.context,activity.cachedRanks,R.layout.search_list_fullsize_item," ");		
			activity.setListview();
			}
			activity.rankListView.setSelectionFromTop(i,top);
			// Cleared so the list can request the next load.
			EndlessListView.isLoading=false;
		}catch(Exception e){
			ACRA.getErrorReporter().handleException(e);
		}
	}
	final RankActivity activity;
}
