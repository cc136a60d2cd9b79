package com.obdafen.alchetron_topics;

import android.os.AsyncTask;

import org.acra.ACRA;

/**
 * Registers the device off the UI thread. Failures are only reported, and the "n" result is
 * unused.
 */
public class WelcomeActivity$RegisterDeviceAsync extends AsyncTask<String, String, String>
{
	final WelcomeActivity activity;
	public WelcomeActivity$RegisterDeviceAsync(WelcomeActivity paramWelcomeActivity)
	{
		super();
		activity=paramWelcomeActivity;
	}
	@Override
	protected String doInBackground(String... args) 
	{
		try
		{
			CommonDataSearch.registerDevice(activity.context);
		}
		catch(Throwable throwable)
		{
			ACRA.getErrorReporter().handleException(throwable);
		}
		return "n";
	}
}
