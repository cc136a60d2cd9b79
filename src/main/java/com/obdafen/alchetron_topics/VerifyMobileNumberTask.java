package com.obdafen.alchetron_topics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

import java.net.URLEncoder;

import org.acra.ACRA;

/**
 * Verifies the user's mobile number with the code found in the app's promotional SMS (the text
 * after "Code:"). On success the number is the user's verified number and the home feed opens
 * again; otherwise the user goes on to the usual verification.
 */
class VerifyMobileNumberTask extends AsyncTask<String, String, DWRNotificationBean>
{
	final HomepageUpdatesActivity activity;
	private final Context context;

	VerifyMobileNumberTask(HomepageUpdatesActivity activity)
	{
		this.activity = activity;
		// The activity finishes right after starting this task, so the application context is
		// kept for what follows.
		this.context = activity.getApplicationContext();
	}

	@Override
	protected DWRNotificationBean doInBackground(String... codes)
	{
		try
		{
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			String json = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
					+ "/WelcomeRest/verifyMobileNumberFromSms/?userId=" + preferences.getString("userid", "0")
					+ "&encryptedMobileNumber=" + URLEncoder.encode(codes[0].trim(), "UTF-8") + "&appUserId="
					+ preferences.getString("AlchetronAppUserId", "0"));
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			return gson.fromJson(json, DWRNotificationBean.class);
		}
		catch (Exception e)
		{
			ACRA.getErrorReporter().handleException(e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(DWRNotificationBean bean)
	{
		if (bean != null && bean.getDwrActionStatus() == 200)
		{
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			editor.putString("isMobileVerified", "Y");
			editor.putString("userMobileNumber", bean.getSiteUserBean().getMobileNumber());
			editor.commit();
			Intent intent = new Intent(context, HomepageUpdatesActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		else
		{
			CommonDataSearch.checkVerificationCode(activity);
		}
	}
}
