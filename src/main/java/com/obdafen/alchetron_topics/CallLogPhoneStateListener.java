package com.obdafen.alchetron_topics;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import org.acra.ACRA;

class CallLogPhoneStateListener extends PhoneStateListener {
	
	final CallStateListenerRunnable runnable;
	
	CallLogPhoneStateListener(CallStateListenerRunnable runnable){
		this.runnable=runnable;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		
		Cursor managedCursor = null;
		try{
		 super.onCallStateChanged(state, incomingNumber);
		 if (runnable.receiver.activity.isFinishing()) {
			 ((TelephonyManager) runnable.receiver.activity.context.getSystemService(Context.TELEPHONY_SERVICE)).listen(this, LISTEN_NONE);
			 return;
		 }
                 
         String strOrder = android.provider.CallLog.Calls.DATE + " DESC";
         String[] projection = { CallLog.Calls.NUMBER };
        
         managedCursor = runnable.receiver.activity.context.getContentResolver().query(
         		android.provider.CallLog.Calls.CONTENT_URI,
                          projection, null, null, strOrder);
         
         String otp_first_four_digits = runnable.receiver.activity.verificationDetails.getOtp_start().substring(1,runnable.receiver.activity.verificationDetails.getOtp_start().length());
                          
         short max_count = 0;              

              /*
               * Checking the latest call log entries against the expected number.
               * 
               * After 3 entries we stop searching.
               */
              
         while (managedCursor.moveToNext() && max_count < 3) {
             	 max_count++;                        	
             	 String callNumberFromLog = managedCursor.getString(0);
             	 if (callNumberFromLog.length() < runnable.receiver.activity.verificationDetails.getOtp_start().length())
             		 continue;
             	 String callNumberFromLog_last_ten_digits = callNumberFromLog.substring(1,runnable.receiver.activity.verificationDetails.getOtp_start().length());
             	 if(callNumberFromLog_last_ten_digits.equals(otp_first_four_digits)){
             		runnable.receiver.activity.verifyInProgress = true;
             		runnable.receiver.activity.enteredOtp = callNumberFromLog;
             		break;
             	 }                         	               	        
         }
         
         if(runnable.receiver.activity.verifyInProgress){
        	 VerifyNumberTask verifyTask = new VerifyNumberTask(runnable.receiver.activity);
        	 verifyTask.execute(new String[0]);
         }else{
        	 runnable.receiver.activity.verifyButton.setText("Retry");
        	 runnable.receiver.activity.progressBar.setVisibility(View.GONE);                    	 
        	 runnable.receiver.activity.missedCallLayout.setVisibility(View.VISIBLE);
        	 runnable.receiver.activity.countryNameView.setVisibility(View.VISIBLE);
         }
         
    }catch(Exception e){
   	 	ACRA.getErrorReporter().handleException(e);
    }finally{
    	if(managedCursor != null){
    		managedCursor.close();
    	}
    }
		                                
}

   
               
}
