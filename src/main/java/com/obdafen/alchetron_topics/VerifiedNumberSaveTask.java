package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.grid.utilities.ServiceResultReceiver;

import org.acra.ACRA;

class VerifiedNumberSaveTask extends AsyncTask{
	final MobileNumberVerificationActivity activity;
	VerifiedNumberSaveTask(MobileNumberVerificationActivity act){
		this.activity=act;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	protected String updateVerifiedNumber(String...mobileNumber){
		String dwrResponse="";	
		try{
			dwrResponse = activity.updateVerifiedMobileNumberToDatabse(mobileNumber[0]);
		}catch(Throwable th){
			ACRA.getErrorReporter().handleException(th);
		}
		return dwrResponse;
	}
	
	protected void handleVerifyResult(String dwrResult){
		
		DWRNotificationBean dbean=null;
	    ServiceResultReceiver receiver=null;
	    
	    Exclude exc = new Exclude();
	    
	    GsonBuilder gBuilder=new GsonBuilder();
		Gson gson=gBuilder.addDeserializationExclusionStrategy(exc).addSerializationExclusionStrategy(exc).create();
		
		dbean=gson.fromJson(dwrResult,DWRNotificationBean.class);
		
		if(dbean==null){
			return;
		}
		int dwrStatusCode=dbean.getDwrActionStatus();
		
		
		if(dwrStatusCode==200){
			
			
			SharedPreferences.Editor edit= activity.prefs.edit();
			edit.putString("isMobileVerified",activity.isVerifiedFlag);
			edit.putString("countryTelephonyCode", "0");
		   	edit.putString("countryName", "0");
		   	edit.putString("countryIsoCode", "0");
		   	edit.putString("userMobileNumber", "");
		   	edit.commit();
		    Intent intent1 = new Intent(activity, WelcomeToAlchetronActivity.class);
		    activity.startActivity(intent1);
		    activity.finish();
		   	
		   	receiver=new ServiceResultReceiver(new Handler());
		   	receiver.setReceiver(activity);
			
	    	String profilePic = activity.prefs.getString("profilePic", "0");
	   		if(profilePic.equalsIgnoreCase("http://ap1.media.example/cdn/default_man_256_by_256.png?op=OPEN") || profilePic.equalsIgnoreCase("http://ap1.media.example/cdn/default_woman_256_by_256.png?op=OPEN")) {
	   			
	   			Intent intent = CommonDataSearch.uploadFBProfilePic(activity.context, receiver);
	   			activity.startService(intent);
			}
	   			
	   		if(activity.isVerifiedFlag.equalsIgnoreCase("Y")){
	   			
	   			Intent intent = CommonDataSearch.uploadContactsToDatabase(activity.context, activity.countryCode, activity.countryName, activity.fullMobileNumber.replaceAll("\\s", "").trim(), receiver);
	   			activity.startService(intent);
	   			
	   		}
		   	
		
		}
	}
	
	@Override
	protected Object doInBackground(Object... mobileNumber) {

		return updateVerifiedNumber((String[])mobileNumber);
	}
	
	@Override
	protected void onPostExecute(Object updateResult) {
		handleVerifyResult((String)updateResult);
	}
}
