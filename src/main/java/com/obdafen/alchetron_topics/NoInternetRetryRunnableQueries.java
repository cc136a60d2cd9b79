/*
 * Run on the UI thread by PrivateCloudFilesLoadTask when loading fails offline; shows the
 * no-internet screen with null for the refresh layout.
 */
package com.obdafen.alchetron_topics;

class NoInternetRetryRunnableQueries implements Runnable{

final  PrivateCloudFilesLoadTask task;
	
	NoInternetRetryRunnableQueries(PrivateCloudFilesLoadTask privatecloudfilesloadtask){
		super();
		
		task = privatecloudfilesloadtask;
		
		
	}
	
	public void run(){
		
	   	
 		task.activity.noInternetScreenDisplay(null, task.activity.noInternetText, task.activity.noInternetLayout);
	   }
}
