package com.obdafen.alchetron_topics;

import android.os.AsyncTask;

import com.obdafen.android.bean.DWRNotificationBean;

import org.acra.ACRA;

/**
 * Rates a topic in the background. Parameters: [0] row position, [1] item type id, [2] label. The
 * owner's own topic and another user's topic use different rating calls.
 */
public class TopicsActivity$EndlessAdapter$VoltsAsyncTask extends AsyncTask<String, String, String> {
	private String ownerId = "";
	private String topicId = "";
	private String itemTypeId = "";
	private String itemLabel = "";
	private DWRNotificationBean rateResult;
	final TopicsActivity$EndlessAdapter adapter;
	
	
	public TopicsActivity$EndlessAdapter$VoltsAsyncTask(TopicsActivity$EndlessAdapter baseendlessadapter, String topicId,String owerId) {
		super();
		this.adapter  = baseendlessadapter;
		this.topicId = topicId;
		this.ownerId = owerId;
	}

	@Override
	protected String doInBackground(String... arg0) {
		try {
			itemTypeId = arg0[1];
			itemLabel = arg0[2];
			if (ownerId.equalsIgnoreCase(adapter.activity.userId)) {
				rateResult =  CommonDataSearch.rateTopic(adapter.activity.userId, topicId,TopicsActivity.context);
			} else {
				rateResult = CommonDataSearch.rateTopicOtherUser(adapter.activity.userId, ownerId, topicId);
			}
			
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
			e.printStackTrace();
		}
		// The position is returned even when rating failed, in which case rateResult stays null
		// when passed on.
		return arg0[0];
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// arg0[0] must be an integer string, or parseInt throws here on the UI thread.
		int position = Integer.parseInt(result);
		adapter.activity.adapter.displayUpdatedVolts(rateResult,position,itemTypeId,itemLabel);
	}


	
	
}
