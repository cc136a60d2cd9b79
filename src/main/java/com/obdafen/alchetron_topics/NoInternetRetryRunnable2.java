/*
 * Run on the UI thread by PrivateCloudLoadTask after an offline failure, to show the no-internet
 * screen with the activity's refresh layout.
 */
package com.obdafen.alchetron_topics;

class NoInternetRetryRunnable2 implements Runnable{

	final PrivateCloudLoadTask task;
	
	NoInternetRetryRunnable2(PrivateCloudLoadTask privatecloudloadtask1){
		super();
		
		task = privatecloudloadtask1;
		
		
	}
	
	public void run(){
	   	
		task.activity.noInternetScreenDisplay(task.activity.refreshLayout, task.activity.noInternetText, task.activity.noInternetLayout);
	   }
}
