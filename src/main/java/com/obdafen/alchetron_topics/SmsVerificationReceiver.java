package com.obdafen.alchetron_topics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.view.View;

import com.obdafen.grid.utilities.ServiceResultReceiver;

import java.net.URLEncoder;

import org.acra.ACRA;

/**
 * 
 * @description : This is a broadcast receiver.It reads incoming SMS and automatically verify user's mobile
 *                number entry
 *
 */

class SmsVerificationReceiver extends SmsListener{
	final MobileNumberVerificationByDialToVerify verify;
	SmsVerificationReceiver(MobileNumberVerificationByDialToVerify verification){
		this.verify=verification;
	}
	
	           public void onReceive(Context context, Intent intent) {
	               Bundle bundle = intent.getExtras();
	               SmsMessage[] msgs = null;	            
	             
	               if (bundle != null)
	               {
	                   try{
	                   Object[] pdus = (Object[]) bundle.get("pdus");

	                    msgs = new SmsMessage[pdus.length];

	                    for (int i=0; i<msgs.length; i++){
	                        msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);                
	                        String msgBody = msgs[i].getMessageBody();
	                        
	                       //if incoming SMS is from Alchetron, retrieve the code and proceed to verify
	                        if (msgBody.toLowerCase().indexOf("alchetron code")!= -1){              
	                            String[] str = msgBody.split(":");	                                
	                            verify.countdownTimer.cancel();
	                            verify.headingView.setText("Verifying your mobile number");
	                            verify.progressBar.setVisibility(View.VISIBLE);
	                            try{
	                            	if(verify.handler!=null) {
	                            		verify.handler.removeCallbacks(verify.workerThread);
	                            	}
	                            }catch(Exception e){
	                            	ACRA.getErrorReporter().handleException(e);
	                            }
	                            //if new user, register through the background service
	                            if(verify.newUser.equalsIgnoreCase("y")){
	                            
	                            	ServiceResultReceiver receiver=new ServiceResultReceiver(new Handler());  
	                               	receiver.setReceiver(verify);
	                            	Intent verifyIntent = new Intent(verify, RegisterNewUserBackgroundService.class);
       		                     	verifyIntent.putExtra("mobileNumber",verify.countryCode+verify.mobileNumber);
       	                			verifyIntent.putExtra("receiver", receiver);
       		                     	String interest = verify.prefs.getString("interest", "NA");
       								verifyIntent.putExtra("interest", URLEncoder.encode(interest,"UTF-8"));
       								verifyIntent.putExtra("fbUserId",verify.prefs.getString("fbUserId", "0"));
       								verifyIntent.putExtra("AlchetronAppUserId",verify.prefs.getString("AlchetronAppUserId", "0"));
       								verifyIntent.putExtra("emailId", verify.getIntent().getStringExtra("emailId"));
       								verifyIntent.putExtra("password", verify.getIntent().getStringExtra("password"));
       								verifyIntent.putExtra("firstName",verify.getIntent().getStringExtra("firstName"));
       								verifyIntent.putExtra("lastName",verify.getIntent().getStringExtra("lastName"));
       								verifyIntent.putExtra("gender", verify.getIntent().getStringExtra("gender"));
       								verifyIntent.putExtra("birthday", verify.getIntent().getStringExtra("birthday"));
       								verifyIntent.putExtra("uniqueString", verify.getIntent().getStringExtra("uniqueString"));
       								verifyIntent.putExtra("uniqueStringId", verify.getIntent().getStringExtra("uniqueStringId"));
       								verifyIntent.putExtra("isEmailVerified", "Y");                  								  	  
       								verifyIntent.putExtra("cityName", "Mumbai");
       								verifyIntent.putExtra("cityId", "0");
       								verifyIntent.putExtra("stateId", "A");
       								verifyIntent.putExtra("countryId", "A");
       								verifyIntent.putExtra("aboutMe", verify.getIntent().getStringExtra("aboutMe"));
       								verifyIntent.putExtra("newUser","Y");
       								verifyIntent.putExtra("OTPEntered", str[1]);
       								verify.startService(verifyIntent);
	                            }else{	                           	
	                            	 OtpVerifyTask verifyTask=new OtpVerifyTask(verify);
	                            	 verifyTask.execute(new String[]{str[1]});      	
	                            }
	                            	                            
		                      }                    
	                    }	               
	               } catch(Exception e) {
	            	          		   
	            	   ACRA.getErrorReporter().handleException(e);
	               }
	           }
	       }
}
