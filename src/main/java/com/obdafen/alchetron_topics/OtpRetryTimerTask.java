package com.obdafen.alchetron_topics;

import java.util.TimerTask;

class OtpRetryTimerTask extends TimerTask {
	final OtpVerifyTask verifyTask;
	
	OtpRetryTimerTask(OtpVerifyTask verifyTask){
		this.verifyTask=verifyTask;
	}
	
	@Override
	public void run() {
		verifyTask.activity.runOnUiThread(new OtpRetryStartRunnable(this));
	}

}
