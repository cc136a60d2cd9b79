/*
 * Shows the files activity's no-internet screen when run, passing null where a refresh layout
 * would go.
 */
package com.obdafen.alchetron_topics;

class NoInternetRetryRunnableFiles implements Runnable{

	final PrivateCloudFilesActivity activity;
	
	NoInternetRetryRunnableFiles(PrivateCloudFilesActivity privatecloudfilesactivity2){
		super();
		
		activity = privatecloudfilesactivity2;
		
		
	}
	
	public void run(){
		
	   	
 		activity.noInternetScreenDisplay(null, activity.noInternetText, activity.noInternetLayout);
	   }
}
