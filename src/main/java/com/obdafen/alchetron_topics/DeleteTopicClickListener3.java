/*
 * Deletes the open topic when the user confirms. It builds the deleteTopic REST URL from the
 * activity's user and topic ids and parses the reply. On status 200 it caches the user's updated
 * rating in the activity's preferences, when the reply carries one, then returns RESULT_OK with
 * isTopicDeleted set to "Y" and finishes the activity. Status 500 shows the server's message,
 * other statuses do nothing, and exceptions show a retry toast.
 */
package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

class DeleteTopicClickListener3 implements DialogInterface.OnClickListener {
   	final TopicFilesActivity activity;
	
	DeleteTopicClickListener3(TopicFilesActivity activity){
		this.activity = activity;
	}
   
	public void onClick(DialogInterface dialog,int which){
	try {
		// The empty value is replaced by the response before it is parsed.
		String result = "";
		String path=new StringBuilder(String.valueOf(RedSigmaConfigs.getSetting("PATH_REST"))).append("/TopicsRest/deleteTopic/?userid=").append(activity.userId).append("&topicid=").append(activity.topicId).toString();
                
        result = RestConnectivity.connect(path);
        
        Exclude excludeMode = new Exclude();
		Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(excludeMode).addSerializationExclusionStrategy(excludeMode).create();
		DWRNotificationBean dwrNotificationBean = gson.fromJson(result,DWRNotificationBean.class);
		
		if(dwrNotificationBean.getDwrActionStatus() == 200) {
			// Both null checks are needed because the reply may omit the rating bean or its
			// displayable volts; without them the cache writes would throw.
			if(dwrNotificationBean.getSiteUserRatingBean() != null && dwrNotificationBean.getSiteUserRatingBean().getDisplayableVolts() != null) {
			SharedPreferences.Editor userRatingCache = activity.preferences.edit();
			// The raw volts are stored as text next to their displayable form, under the keys
			// userVolts and userDisplayableVolts.
			userRatingCache.putString("userVolts",String.valueOf(dwrNotificationBean.getSiteUserRatingBean().getVolts()));
			userRatingCache.putString("userDisplayableVolts",dwrNotificationBean.getSiteUserRatingBean().getDisplayableVolts());     			
			// commit writes the preferences synchronously, so the values are saved before the
			// activity finishes.
			userRatingCache.commit();
			}
			Intent intent = new Intent();
			// The caller can read this extra from the result to learn that the topic is gone.
			intent.putExtra("isTopicDeleted","Y");
			// Activity finished ok, return the data
			activity.setResult(Activity.RESULT_OK, intent);			
			// setResult must come before finish, or the caller would not receive RESULT_OK and the
			// extra.
			activity.finish();
		}
		else if(dwrNotificationBean.getDwrActionStatus() == 500) {
			CommonDataSearch.showToast(activity.context,dwrNotificationBean.getMsg());
		}
	}	catch (Exception e) {
			e.printStackTrace();
			CommonDataSearch.showToast(activity.context,"Unable to delete topic. Please try again.");
		}
  
    }
}
