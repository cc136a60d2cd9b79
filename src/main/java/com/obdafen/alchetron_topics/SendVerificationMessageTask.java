package com.obdafen.alchetron_topics;

import android.os.AsyncTask;

import org.acra.ACRA;

class SendVerificationMessageTask extends AsyncTask{
	final MobileNumberVerificationByDialToVerify  activity;
	SendVerificationMessageTask(MobileNumberVerificationByDialToVerify act){
		this.activity=act;
	}

	protected String sendVerificationMessage(String...string){
		try{
				activity.SendVerificationMessage();
			}catch(Throwable th){
			ACRA.getErrorReporter().handleException(th);
		}
		return null;
	}
	
	protected void onMessageSent(String result){
		
	}
	
	@Override
	protected Object doInBackground(Object... values) {
		return sendVerificationMessage((String[])values);
	}
	
	
	@Override
	protected void onPostExecute(Object result) {
		
		 onMessageSent((String)result);
		
	}
}
