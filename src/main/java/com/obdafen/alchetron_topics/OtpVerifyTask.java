package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.SiteUserBean;
import com.obdafen.grid.utilities.ServiceResultReceiver;

import java.util.Timer;

import org.acra.ACRA;

class OtpVerifyTask extends AsyncTask{
	final MobileNumberVerificationByDialToVerify activity;
	OtpVerifyTask(MobileNumberVerificationByDialToVerify act){
		this.activity=act;
	}
	
	protected String verifyOtpRemote(String...otps){
		String dwrResponse="";
		
		try{
		dwrResponse = CommonDataSearch.verifyOTP(activity.context, otps[0], activity.countryCode+activity.mobileNumber);
		}catch(Throwable th){
			ACRA.getErrorReporter().handleException(th);
		}
		return dwrResponse;
	}
	
	protected void handleOtpResult(String dwrResult){
		try{
		DWRNotificationBean dbean=null;
	    ServiceResultReceiver receiver=null;
	    
	    Exclude exc = new Exclude();
	    
	    GsonBuilder gBuilder=new GsonBuilder();
		Gson gson=gBuilder.addDeserializationExclusionStrategy(exc).addSerializationExclusionStrategy(exc).create();
			
		dbean=gson.fromJson(dwrResult,DWRNotificationBean.class);
		SiteUserBean bean = dbean.getSiteUserBean();
		int dwrStatusCode=dbean.getDwrActionStatus();
				
		if(dwrStatusCode==200){
			
		   activity.fullNumber = bean.getMobileNumber();
		   
		   SharedPreferences.Editor edit= activity.prefs.edit();
		   edit.putString("isMobileVerified", "Y");
		   edit.putString("countryTelephonyCode", "0");
		   edit.putString("countryName", "0");
		   edit.putString("countryIsoCode", "0");
		   edit.putString("userMobileNumber", "");
		   edit.putString("mobileVeriFicationCode", "0");
		   edit.commit();
		   
		   Intent intent1 = new Intent(activity, WelcomeToAlchetronActivity.class);
		   activity.startActivity(intent1);
		   activity.finish();
		   
		   receiver=new ServiceResultReceiver(new Handler());
		    			
	   	   String profilePic = activity.prefs.getString("profilePic", "0");
	   	   System.out.println("profilepic:"+profilePic);
	   		if(profilePic.equalsIgnoreCase("http://ap1.media.example/cdn/default_man_256_by_256.png?op=OPEN") || profilePic.equalsIgnoreCase("http://ap1.media.example/cdn/default_woman_256_by_256.png?op=OPEN")) {
	   			receiver.setReceiver(activity);
	   			
	   			Intent picupload = CommonDataSearch.uploadFBProfilePic(activity.context, receiver);
	   			activity.startService(picupload);
			}
	   			
	   		if("Y".equalsIgnoreCase("Y")){
	   			receiver.setReceiver(activity);	   			
	   			Intent contupload = CommonDataSearch.uploadContactsToDatabase(activity.context, activity.countryCode, activity.countryName, activity.fullNumber, receiver);
	   			activity.startService(contupload);
	   		}
	   		
		}else{
			if(activity.submitted){
				CommonDataSearch.showToast(activity.context, "Invalid code");
				
				activity.countdownTimer = new Timer();
				activity.countdownTimer.scheduleAtFixedRate(new OtpRetryTimerTask(this), 0, 1000);
			}
		}		
    }catch(Exception e){
    	ACRA.getErrorReporter().handleException(e);
    }
		
	 	
		
	}
	
	@Override
	protected Object doInBackground(Object... otps) {
		return verifyOtpRemote((String[])otps);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		
		handleOtpResult((String)result);
		
	}
	
	
}
