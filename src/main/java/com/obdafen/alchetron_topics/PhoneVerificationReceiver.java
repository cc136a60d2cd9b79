package com.obdafen.alchetron_topics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import org.acra.ACRA;

class PhoneVerificationReceiver extends BroadcastReceiver {
	final MobileNumberVerificationForNewUsersActivity activity;
	PhoneVerificationReceiver(MobileNumberVerificationForNewUsersActivity act){
		this.activity=act;
	}

      
	        @Override
	        public void onReceive(Context context, Intent intent) {
	               	
	        try{
	        	activity.statusView.setText("Verifying your mobile number");
	        	activity.progressBar.setVisibility(View.VISIBLE);	               
	        	activity.missedCallLayout.setVisibility(View.GONE);
	        	activity.countryNameView.setVisibility(View.GONE);
	               
	        	if(activity.handler!=null) {
	        		 activity.handler.removeCallbacks(activity.missedCallTimeoutTask);
	        	}
	               
	        	Handler hand = new Handler();
	        	hand.postDelayed(new CallStateListenerRunnable(this), 5000);	        	     
	        }catch(Throwable th){
	        	ACRA.getErrorReporter().handleException(th);	
	        }
	           }
	           
	           
	       }
