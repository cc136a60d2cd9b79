package com.obdafen.alchetron_topics;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.acra.ACRA;

public class RegisterNewUserBackgroundService extends Service {
	private ResultReceiver resultReceiver;
	private Intent intent;
	private String interest = "";
	private String fbUserId = "";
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
			Thread registerNewUserThread = new Thread(new RegisterNewUserRunnable(RegisterNewUserBackgroundService.this));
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
			String restCallString = RedSigmaConfigs.getSetting("PATH_REST") + "/WelcomeRest/verifyOTPForNewUser?"
					+ "mobileNumber=" + encodeParam(mobileNumber) + "&OTPEntered=" + encodeParam(b.getString("OTPEntered"))
					+ "&appUserId="+ encodeParam(alchetronAppUserId)
					+ "&emailId=" + encodeParam(b.getString("emailId", "0")) 
					+ "&firstName=" + URLEncoder.encode(b.getString("firstName", "0"),"UTF-8") 
					+ "&lastName=" + URLEncoder.encode(b.getString("lastName", "0"),"UTF-8") 
					+ "&registerpassword=" + URLEncoder.encode(b.getString("password", "0"),"UTF-8")
					+ "&birthDay=" + encodeParam(b.getString("birthday", "0")) 
					+ "&gender=" + encodeParam(b.getString("gender", "0")) 
					+ "&uniqueString="+ encodeParam(b.getString("uniqueString", "0")) 
					+ "&uniqueStringId="+ encodeParam(b.getString("uniqueStringId", "0")) 
					+ "&cityName=" + encodeParam(b.getString("cityName", "0")) 
					+ "&cityId=" + encodeParam(b.getString("cityId", "0")) 
					+ "&countryId=" + encodeParam(b.getString("countryId", "0"))
					+ "&stateId=" + encodeParam(b.getString("stateId", "0")) 
					+ "&isVerifiedFlag=" + "Y"
					+ "&isEmailVerified=" + encodeParam(b.getString("isEmailVerified", "0"))
					+ "&aboutMe=" + URLEncoder.encode(intent.getStringExtra("aboutMe"),"UTF-8")
					+ "&interest=" + interest 
					+ "&fbUserId=" + encodeParam(fbUserId)
					;
			String restReturn = RestConnectivity.connect(restCallString);
			Bundle bs = new Bundle();
			bs.putString("registerNewUserResult", restReturn);
			resultReceiver.send(1, bs);
		} catch (Throwable e) {
			ACRA.getErrorReporter().handleException(e);
			if (resultReceiver != null) resultReceiver.send(1, new Bundle());
		} finally {
			stopSelf();
		}
	}

	private static String encodeParam(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

}
