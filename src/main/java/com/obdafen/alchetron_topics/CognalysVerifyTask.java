package com.obdafen.alchetron_topics;

import android.os.AsyncTask;

import org.acra.ACRA;

class CognalysVerifyTask extends AsyncTask{
	final MobileNumberVerificationActivity activity;
	CognalysVerifyTask(MobileNumberVerificationActivity act){
		this.activity=act;
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	protected String runCognalysVerification(String...params){
		try{
				activity.verifyNumberFromCognalys(activity.mobileNumberEdit.getText().toString());
		}catch(Throwable th){
			ACRA.getErrorReporter().handleException(th);		
		}
		return null;
	}
	
	protected void onVerificationDone(String result){	
	}
	
	protected void publishVerificationProgress(String...params){	
	}
	
	
	@Override
	protected Object doInBackground(Object... params) {
		return runCognalysVerification((String[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		 onVerificationDone((String)result);
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		publishVerificationProgress((String[])values);
	}
}
