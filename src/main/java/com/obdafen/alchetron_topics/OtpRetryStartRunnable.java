package com.obdafen.alchetron_topics;

class OtpRetryStartRunnable implements Runnable{
	final OtpRetryTimerTask timerTask;
	OtpRetryStartRunnable(OtpRetryTimerTask timerTask){
		this.timerTask=timerTask;
	}
	
	@Override
	public void run() {
		timerTask.verifyTask.activity.startTimer();
	}

}
