package com.obdafen.alchetron_topics;

import java.util.TimerTask;

class ResendTimerTask extends TimerTask {
	final MobileNumberVerificationByDialToVerify activity;
	ResendTimerTask(MobileNumberVerificationByDialToVerify act){
		this.activity=act;
	}
	@Override
	public void run() {
		activity.runOnUiThread(new ResendTimerStartRunnable(this));
	}

}
