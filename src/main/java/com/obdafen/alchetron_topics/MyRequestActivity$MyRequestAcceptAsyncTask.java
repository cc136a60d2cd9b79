package com.obdafen.alchetron_topics;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

import org.acra.ACRA;

public class MyRequestActivity$MyRequestAcceptAsyncTask extends AsyncTask<String, String, String> {

	final MyRequestActivity activity;

	/**
	 * Kept so onPostExecute can pass the email on to the unread-count task.
	 */
	String friendEmail="";

	public MyRequestActivity$MyRequestAcceptAsyncTask(MyRequestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected String doInBackground(String... params) {

		String responseString = "";
	
		try {

			// params are, in order: friend id, friend email, total users.
			friendEmail=params[1];
			
			String filename = RedSigmaConfigs.getSetting("PATH_REST")+ "/MyRequestRest/acceptAddUserToNetwork/?userid=" + activity.userId
					
					+"&friendemailid="+friendEmail+"&friendid="+params[0]+"&totalusers="+params[2];
			
			// On any failure the response stays "", which Gson parses to null. onPostExecute then
			// fails into its catch, which reports the error.
			responseString = RestConnectivity.connect(filename);

		} catch (Exception e3) {
			e3.printStackTrace();
		}
		return responseString;

	}

	@Override
	protected void onPostExecute(String responseString) {

		try {

			DWRNotificationBean dwrNotificationBean;
			
			Gson gson;
			Exclude exclude;
			exclude = new Exclude();
				
			gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			
			dwrNotificationBean = gson.fromJson(responseString,DWRNotificationBean.class);
		
			// Status 200 clears the saved request file and refreshes the unread count. Status 500
			// shows the server message. Any other status does nothing.
			if (dwrNotificationBean.getDwrActionStatus() == 200) {

				CommonDataSearch.deleteSavedFiles(activity.context, "MyRequest.dat");
				new MyRequestActivity$MyRequestUnreadNotiFicationCountAsyncTask(activity).execute(friendEmail);
						
			} else if (dwrNotificationBean.getDwrActionStatus() == 500) {

				CommonDataSearch.showToast(activity.context,dwrNotificationBean.getMsg());

			}

		} catch (Exception e3) {
			ACRA.getErrorReporter()
					.handleException(e3);
		}

	}
}
