package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;

import org.acra.ACRA;

/**
 * Shows the progress bar while the Facebook login is started.
 */
public class WelcomeActivity$ConnectFacebookAsync extends AsyncTask<String, String, String>
{
	final WelcomeActivity activity;
	public WelcomeActivity$ConnectFacebookAsync(WelcomeActivity paramWelcomeActivity)
	{
		this.activity=paramWelcomeActivity;
	}

	@Override
	protected String doInBackground(String... args) 
	{
		try
		{
			activity.connectToFacebook();
		}
		catch(Throwable throwable)
		{
			ACRA.getErrorReporter().handleException(throwable);
		}
		return "n";
	}

	@SuppressLint("NewApi")
	protected void onPostExecute(String msg) 
	{
		super.onPostExecute(msg);
		activity.progressBar.setVisibility(View.GONE);
		activity.connectFacebookButton.setVisibility(View.VISIBLE);

	}	  

	@SuppressLint("NewApi")
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		try
		{
			activity.progressBar.setVisibility(View.VISIBLE);

			activity.connectFacebookButton.setVisibility(View.GONE);
		}
		catch(Exception e)
		{
			ACRA.getErrorReporter().handleException(e);
		}

	}
}
