package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.os.AsyncTask;

import org.acra.ACRA;

public class WelcomeActivity$ValidateEmailRestAsync extends AsyncTask<String, String, String>
{
	/**
	 * Set in doInBackground so onPostExecute can pass the same address on to the login task.
	 */
	String email="";
	final WelcomeActivity activity;
	public WelcomeActivity$ValidateEmailRestAsync(WelcomeActivity paramWelcomeActivity)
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
			email=args[0];
			String url=RedSigmaConfigs.getSetting("PATH_REST")+"/WelcomeRest/validateEmail?emailId="+args[0];
			jsonResponse = RestConnectivity.connect(url);
		} catch (Throwable t)
		{
			ACRA.getErrorReporter().handleException(t);
		}
		return jsonResponse;
	}
	protected void onPostExecute(String msg)
	{
		try
		{
			// A response of "500" (any case) leads to login with this email. Any other response,
			// including the empty string after a failed request, opens the signup screen with the
			// Facebook profile fields.
			if(msg.equalsIgnoreCase("500"))
			{
				new WelcomeActivity$LoginWithFacebookAsync(activity).execute(email);			
			}
			else
			{
				
				String first_name="",last_name = "",aboutMe = "";					
				first_name=activity.facebookUser.getFirst_name();
				last_name=activity.facebookUser.getLast_name();
				String email = activity.facebookUser.getEmail();
				aboutMe = activity.facebookUser.getBio();
				if(aboutMe.trim().length()!=0)
				{
					aboutMe="Not Mentioned";
				}
				
				//navigate to signup screen
				Intent intent = new Intent(activity.getApplicationContext(),SignUpPasswordForFb.class);
				if(aboutMe.equals("")||aboutMe.length()==0)
				{
					aboutMe = "Not Mentioned";
				}
				intent.putExtra("firstName",first_name);
				intent.putExtra("lastName",last_name);
				intent.putExtra("email",email);
				intent.putExtra("gender",activity.gender);
				intent.putExtra("birthDay","1111-11-11");
				intent.putExtra("aboutMe",aboutMe);
				activity.startActivity(intent);
			}
		}
		catch(Exception e)
		{
		}
	}

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
	}
}
