package com.obdafen.alchetron_topics;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

import org.acra.ACRA;

/**
 * Logs in an existing account by email, Facebook id and app user id.
 */
public class WelcomeActivity$LoginWithFacebookAsync extends AsyncTask<String, String, String>
{
	final WelcomeActivity activity;
	public WelcomeActivity$LoginWithFacebookAsync(WelcomeActivity paramWelcomeActivity)
	{
		super();
		activity=paramWelcomeActivity;
	}
	@Override 
	protected String doInBackground(String... args) 
	{ 
		String jsonResponse="";
		try 
		{
			// fbUserId and AlchetronAppUserId fall back to "0" when not stored. On any request
			// failure an empty string is returned.
			String url=RedSigmaConfigs.getSetting("PATH_REST")+"/WelcomeRest/loginWithFacebook?emailId="+args[0]+"&fbUserId="+activity.preferences.getString("fbUserId", "0")+"&appUserId="+activity.preferences.getString("AlchetronAppUserId", "0");
			jsonResponse = RestConnectivity.connect(url);
		} catch (Throwable t)
		{
			ACRA.getErrorReporter().handleException(t);
		}
		return jsonResponse;
	}
	protected void onPostExecute(String msg) 
	{
		Exclude strategy=new Exclude();
		Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(strategy).addSerializationExclusionStrategy(strategy).create();
		DWRNotificationBean dwrNotificationBean = gson.fromJson(msg,DWRNotificationBean.class);
		// Only a message of exactly "Y" saves the user details and closes the welcome screen. Any
		// other answer is just reported.
		if(dwrNotificationBean.getMsg().equals("Y"))
		{		
			CommonDataSearch.saveUserDetailsInSharedPreference(activity.context, dwrNotificationBean);			
			activity.finish();
		}
		else
		{
			ACRA.getErrorReporter().handleException(new Exception("Login Failure"));

		}

	}
	@Override 
	protected void onPreExecute() 
	{ 
		super.onPreExecute();
	}
}
