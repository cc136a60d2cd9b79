/*
 * Background task that uploads the photos listed in the activity's resultIntent and reports
 * progress in the activity's notification. onPreExecute sets the bar to 0, and the background step
 * walks the "all_path" array from last to first. For each path it publishes a percentage and hands
 * each existing file, its caption, the visibility and the slash-joined selection lists to
 * activity.decodeFile. onProgressUpdate moves the bar and onPostExecute marks the upload complete;
 * every update uses activity.startValue as the notification id, so each replaces the last.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.acra.ACRA;

class UploadPhotosTask extends AsyncTask {
	
	final UploadSinglePhotoActivity activity;
	/**
	 * This counts files attempted, not uploaded: it is incremented before the existence check, so
	 * skipped files still advance the progress.
	 */
	int uploadedCount=0;
	UploadPhotosTask(UploadSinglePhotoActivity activity) {
		super();
		this.activity=activity;
	}

	protected String uploadFiles(String... arg0) {

		try {
			
			String[] arraySelectedId=activity.resultIntent.getStringArrayExtra("arraySelectedId");
			String[] arraySelectedType=activity.resultIntent.getStringArrayExtra("arraySelectedType");
			String[] selectedUniqueId=activity.resultIntent.getStringArrayExtra("selectedUniqueId");
			String visibility=activity.resultIntent.getStringExtra("visibility");		
			String[] all_path = activity.resultIntent.getStringArrayExtra("all_path"); 
			String[] arrayEditText=activity.resultIntent.getStringArrayExtra("array_edittext");
			ArrayList<String>   array1=null;
			ArrayList<String>   array2=null;
			ArrayList<String> 	array3=null;
			
			// If any selection array extra is missing, Arrays.asList on null throws, all three
			// lists start empty, and files go out with no selection.
			try {
				
				array1= new ArrayList<String>(Arrays.asList(arraySelectedId));
				array2= new ArrayList<String>(Arrays.asList(arraySelectedType));
				array3= new ArrayList<String>(Arrays.asList(selectedUniqueId));
			}
			catch(Exception e) {
				
				array1= new ArrayList<String>();
				array2= new ArrayList<String>();
				array3= new ArrayList<String>();
			}
			
		


	       // The loop runs from the last path to the first, so files are processed in reverse
	       // order.
	       for (int i=all_path.length-1; i>=0; i--) {
	    	   
	    	   uploadedCount++;
	    	   
	    	   // The multiply runs first, so with 3 paths progress reads 33, 66, 100.
	    	   int percentageDone=100*uploadedCount/all_path.length;	    	   
	    	   publishProgress(new String[]{""+percentageDone});

	    	   activity.notificationBuilder.setContentTitle("Uploading to Topicsphere");
	    	   // The text shows the attempt count, for example "Uploading 2 of 3".
	    	   activity.notificationBuilder.setContentText("Uploading "+uploadedCount+" of "+all_path.length);
	    	   activity.notificationManager.notify(activity.startValue, activity.notificationBuilder.build());
	    	    
	            	 File sourceFile = new File(all_path[i]);

	                   // A path with no file behind it is skipped after its progress has been
	                   // shown.
	                   if (!sourceFile.exists()) {

	                       continue;
	                   }

	               String selected_ids="";
	               String selected_pvt="";
	            
	               // Captions are matched by path index, so array_edittext needs an entry for
	               // every path; a shorter array ends the loop through the outer catch. An empty
	               // or null caption becomes "Pic".
	               String editText_value = arrayEditText[i];
		
	               try {

	             	  if(editText_value.length()==0) {

	             		  editText_value="Pic";
	             	  }
	               }
	               catch(Exception e) {

	             	  editText_value="Pic";
	               }
	  
	               // Ids and types are joined with "/": ids [a,b] and types [x,y] give "a/b" and
	               // "x/y". The loop follows array1's size, so array2 needs at least as many
	               // entries.
	               for(int k=0; k<array1.size(); k++) {
	             	  
	            	   selected_ids=selected_ids+array1.get(k)+"/";
	            	   selected_pvt=selected_pvt+array2.get(k)+"/";           	  
	               }
	               
	               // The trailing slash is dropped only when both strings are non-empty.
	               if(selected_ids.length()!=0 && selected_pvt.length()!=0) {
	            	   
	            	    selected_ids=selected_ids.substring(0, selected_ids.length()-1);
	            	    selected_pvt=selected_pvt.substring(0, selected_pvt.length()-1);	            	   
	               }
	 			  
		          activity.decodeFile(sourceFile.getAbsolutePath(), editText_value, visibility, selected_ids, selected_pvt);

	       	} 
	       	}
	       	catch (Throwable t) {
	       		
	       		// Any Throwable stops the remaining files and is reported to ACRA; the method
	       		// still returns null, so onPostExecute shows completion.
	       		ACRA.getErrorReporter().handleException(t);
	       	}
		return null;

	}
	protected void showCompletion(String thread_id) {
		
		// This runs after the loop ends, even if it stopped on an error; setProgress(0,0,false)
		// removes the progress bar from the notification.
		activity.notificationBuilder.setContentTitle("Topicsphere upload completed");
		activity.notificationBuilder.setContentText("All photos uploaded");
		activity.notificationBuilder.setProgress(0,0,false);
		activity.notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_upload_done);
		activity.notificationManager.notify(activity.startValue, activity.notificationBuilder.build());		
	}
	protected void updateProgress(String... progress) {
		
		// Percentages arrive as strings from publishProgress and are parsed back to ints for the
		// 0–100 bar.
		activity.notificationBuilder.setProgress(100, Integer.parseInt(progress[0]), false);
		activity.notificationManager.notify(activity.startValue, activity.notificationBuilder.build());		
	}

	@Override
	protected Object doInBackground(Object... params) {
		return uploadFiles((String[]) params);		
	}

	@Override
    protected void onPostExecute(Object result) {

        showCompletion((String)result);
    }
	
	@Override
	protected void onPreExecute() {
	            
		super.onPreExecute();
	            
	    // Before background work starts, the notification shows a determinate bar at 0 of 100.
	    activity.notificationBuilder.setProgress(100, 0, false);
	    activity.notificationManager.notify(activity.startValue, activity.notificationBuilder.build());    
	}

	@Override
    protected void onProgressUpdate(Object... progress) {

        updateProgress((String[])progress);     
    
	}
}
