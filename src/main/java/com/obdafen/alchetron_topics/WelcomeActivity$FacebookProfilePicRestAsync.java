package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.acra.ACRA;
import org.json.JSONObject;

/**
 * Looks up the user's Facebook profile picture URL and stores it in preferences.
 */
public class WelcomeActivity$FacebookProfilePicRestAsync extends AsyncTask<String, String, String>
{
	final  WelcomeActivity activity;
	public WelcomeActivity$FacebookProfilePicRestAsync(WelcomeActivity paramWelcomeActivity)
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
			// redirect=0 makes the Graph API return JSON holding data.url instead of redirecting
			// to the image. width=1080 requests a picture that wide.
			String url="https://graph.facebook.com/"+activity.facebookUser.getId()+"/picture?width=1080&redirect=0";
			jsonResponse = RestConnectivity.connectThroughGet(url);
			JSONObject jsonObj = new JSONObject(jsonResponse);
			JSONObject jsonObj1 = new JSONObject(jsonObj.getString("data"));			  
			String profilePicturePath = jsonObj1.getString("url");
			//store in preferences
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putString("facebookProfileImagePath",profilePicturePath);
			// interest is reset to "NA" with every stored picture path. A failure is reported and
			// stores nothing.
			editor.putString("interest","NA");
			editor.commit();
		} 
		catch (Throwable t)
		{
			ACRA.getErrorReporter().handleException(t);
		}
		return "n";
	}

	@SuppressLint("NewApi")
	protected void onPostExecute(String msg) 
	{			
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
}
