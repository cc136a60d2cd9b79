package com.obdafen.alchetron_topics;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

import java.net.URLEncoder;

import org.acra.ACRA;

public class RegisterNewUserByCognalysBackgroundService extends Service {
	private ResultReceiver resultReceiver;
	private Intent intent;
	private String interest = "";
	private String fbUserId = "";
	String userId = "";
	private String alchetronAppUserId = "";

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			this.intent = intent;
			resultReceiver = intent.getParcelableExtra("receiver");
			interest = intent.getStringExtra("interest");
			fbUserId = intent.getStringExtra("fbUserId");
			alchetronAppUserId = intent.getStringExtra("AlchetronAppUserId");
			userId = intent.getStringExtra("userid");
			Thread registerNewUserThread = new Thread(new CognalysRegisterRunnable(RegisterNewUserByCognalysBackgroundService.this));
			registerNewUserThread.start();

		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		stopSelf();
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {

	}


	public void registerNewUser() {
		try {
			Bundle b = intent.getExtras();
			String mobileNumber = b.getString("mobileNumber");
			String restCallString = RedSigmaConfigs.getSetting("PATH_REST") + "/WelcomeRest/register?"
					  + "emailId=" + URLEncoder.encode(b.getString("emailId", "0"),"UTF-8") 
					  + "&firstName=" + URLEncoder.encode(b.getString("firstName", "0"),"UTF-8") 
					  + "&lastName=" + URLEncoder.encode(b.getString("lastName", "0"),"UTF-8") 
					  + "&registerpassword=" + URLEncoder.encode(b.getString("password", "0"),"UTF-8") 
					  + "&birthDay=" + b.getString("birthday", "0") 
					  + "&gender=" + b.getString("gender", "0") 
					  + "&uniqueString=" + b.getString("uniqueString", "0") 
					  + "&uniqueStringId=" + b.getString("uniqueStringId", "0") 
					  + "&cityName=" + URLEncoder.encode(b.getString("cityName", "0"),"UTF-8") 
					  + "&cityId=" + b.getString("cityId", "0") 
					  + "&countryId=" + b.getString("countryId", "0") 
					  + "&stateId=" + b.getString("stateId", "0")
					  + "&mobileNumber=" + mobileNumber 
					  + "&isVerifiedFlag=" + b.getString("isVerifiedFlag", "N")
					  + "&isEmailVerified=" + b.getString("isEmailVerified", "0")
					  + "&appUserId=" + alchetronAppUserId
					  + "&aboutMe=" + URLEncoder.encode(b.getString("aboutMe"),"UTF-8")
					  + "&interest=" + interest
					  + "&fbUserId=" + fbUserId;
			String restReturn = RestConnectivity.connect(restCallString);
			Bundle bs = new Bundle();
			bs.putString("registerNewUserResult", restReturn);
			resultReceiver.send(1, bs);
		} catch (Throwable e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

}
