package com.obdafen.alchetron_topics;

class ResendTimerStartRunnable implements Runnable{
	
	final ResendTimerTask task;
	ResendTimerStartRunnable(ResendTimerTask task){
		this.task=task;
	}
	@Override
	public void run() {

		task.activity.startTimer();
	}

}
