package com.obdafen.alchetron_topics;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

import org.acra.ACRA;

public class NetworkOtherUserActivity$EndlessAdapter$NetworkOtheUserCheckFriendAsyncTask extends
		AsyncTask<String, String, String> {
	
	/**
	 * These fields are written in doInBackground and read in onPostExecute; AsyncTask makes the
	 * writes visible there.
	 */
	String friendId = "", friendName = "",friendStatus = "";
	final NetworkOtherUserActivity$EndlessAdapter endlessAdapter;

	public NetworkOtherUserActivity$EndlessAdapter$NetworkOtheUserCheckFriendAsyncTask(NetworkOtherUserActivity$EndlessAdapter endlessAdapter) {
		this.endlessAdapter = endlessAdapter;
	}

	@Override
	protected String doInBackground(String... param) {			
		
		String result = "";
		try {
			// Expected parameter order: friend id, friend name, status.
			friendId = param[0];
			friendName = param[1];
			friendStatus = param[2];
			
			String checkNetworkMyProfileUrl = RedSigmaConfigs.getSetting("PATH_REST")+ "/WelcomeToAlchetronRest/addUsersToNetwork/?userid="
					+ (endlessAdapter.activity.loggedInUserId) + "&friendid="+ friendId;
		
			String response = RestConnectivity.connect(checkNetworkMyProfileUrl);
			
			result = response;
			
			

		} catch (Exception e) {
			e.printStackTrace();
		}			
		// On failure the result stays "". Gson then yields null, and the null dereference in
		// onPostExecute is caught and reported.
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			
			// A non-numeric status throws here, before the response is parsed, so no request is
			// sent.
			int statusId = Integer.parseInt(friendStatus);
			Exclude excludeFieldsWithoutExposeAnnotation = new Exclude();
			Gson dwrNotoficationGson = new GsonBuilder().addDeserializationExclusionStrategy(
					excludeFieldsWithoutExposeAnnotation).addSerializationExclusionStrategy(
					excludeFieldsWithoutExposeAnnotation).create();
			
			DWRNotificationBean dwrBean = dwrNotoficationGson.fromJson(result,
					DWRNotificationBean.class);
			
			// The follow-up request is sent only when the server returned 200 and the status isn't
			// -1.
			if ((dwrBean.getDwrActionStatus() == 200) && (statusId != -1)) {

				new NetworkOtherUserActivity$NetworkOtheUserSendRequestAsyncTask(endlessAdapter.activity)
						.execute(new String[] { friendId, friendName });
				
			} 
			
		} catch (Exception e) {
			
			ACRA.getErrorReporter().handleException(e);

		}

	}
}
