/*
 * Sends one topic vote in the background, with rateTopic when the creator is the logged-in user
 * and rateTopicOtherUser otherwise, then hands the result to the activity's adapter through
 * updateVolts on the UI thread.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;

import com.obdafen.android.bean.DWRNotificationBean;

import org.acra.ACRA;

public class VoltsAsyncTask extends AsyncTask<String, String, String>{
	final OtherUserTopicsActivity.EndlessAdapter parentAdapter;
	String topicId = "";
	String topicUserId = "";
	String extraOne = "";
	String extraTwo = "";
	DWRNotificationBean rateResult;


	public VoltsAsyncTask(OtherUserTopicsActivity.EndlessAdapter endlessAdapter,String topicId,String topicUserId) {
		super();
		this.parentAdapter = endlessAdapter;
		this.topicId = topicId;
		this.topicUserId = topicUserId;
	}
	@Override
	protected String doInBackground(String... params) {
		try{
			// The pre-click count and vote value are kept to be returned to updateVolts unchanged.
			extraOne = params[1];
			extraTwo = params[2];
			if(topicUserId.equalsIgnoreCase(parentAdapter.activity.loggedInUserId))
		    {
				rateResult = CommonDataSearch.rateTopic(parentAdapter.activity.loggedInUserId,topicId,OtherUserTopicsActivity.activityContext);				
		    }
		    else
		    {
		    	rateResult = CommonDataSearch.rateTopicOtherUser(parentAdapter.activity.loggedInUserId,topicUserId,topicId);
		    }
		}
		catch(Exception exception)
		{
			ACRA.getErrorReporter().handleException(exception);
			exception.printStackTrace();
		}
		// The row index is returned even after a failure, so updateVolts still runs, with a null
		// result that restores the old count and re-enables voting.
		return params[0];
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		int position = Integer.parseInt(result);
		parentAdapter.activity.topicsAdapter.updateVolts(rateResult,position,extraOne,extraTwo);


	}
}
