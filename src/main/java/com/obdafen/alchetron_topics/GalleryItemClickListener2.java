/*
 * Handles taps on the upload-files thumbnail grid. It finds the tapped position, stores it in the
 * adapter's lastCount for later handlers such as the remove dialog, and acts on that item's
 * sdcardPath. Placeholder names start a gallery pick, a file browser or the camera, using request
 * codes 200, 300 and 2, while a real photo is shown in the pager and marked selected. The position
 * is read from startGrid while the activity state is "empty", ignoring case, and from thumbGrid
 * otherwise.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;

import com.obdafen.grid.utilities.FileExplore;

import java.io.File;
import java.util.Date;

import org.acra.ACRA;

class GalleryItemClickListener2 implements View.OnClickListener {
	
	final UploadTopicFilesActivity.GalleryAdapter adapter;

	GalleryItemClickListener2(UploadTopicFilesActivity.GalleryAdapter adapter) {
		super();
		this.adapter=adapter;
	}

	public void onClick(View view1) {
        // find the image position by view
		
		
		
		 if(adapter.activity.state.equalsIgnoreCase("empty")) {
		 
			adapter.lastCount = adapter.activity.startGrid.getPositionForView(view1);
		 }
		 else {

			adapter.lastCount = adapter.activity.thumbGrid.getPositionForView(view1);
		 }

	 	
	 	
        // check the tag for add image, if selected

	 	if(adapter.items.get(adapter.lastCount).sdcardPath.equals("add_image_start.jpg")) {

	 		Intent intent = new Intent(adapter.activity.context,CustomGalleryActivity.class);
            intent.setAction("luminous.ACTION_MULTIPLE_PICK");           
            // The "start" value is passed as the "selected" extra for CustomGalleryActivity to
            // read.
            intent.putExtra("selected", "start");
            
            
            adapter.activity.startActivityForResult(intent, 200);

        }
	 	else if(adapter.items.get(adapter.lastCount).sdcardPath.equals("file_start.jpg")) {
	 		
	 		// "file_start.jpg" opens FileExplore, tagged with calledFrom "topicFiles", under
	 		// request code 300.
	 		Intent intent = new Intent(adapter.activity.getBaseContext(), FileExplore.class);
	 		intent.putExtra("calledFrom", "topicFiles");
	 		adapter.activity.startActivityForResult(intent, 300);
	 	}
        else if(adapter.items.get(adapter.lastCount).sdcardPath.equals("camera_start.jpg") || 
        		adapter.items.get(adapter.lastCount).sdcardPath.equals("camera_both.jpg")) {
        	
		   try {
			   
			   // The current filePaths are copied into previousPaths, sized by fileSizes. Any
			   // exception here, such as a null array or filePaths shorter than fileSizes, is
			   // swallowed and the camera still opens.
			   adapter.activity.previousPaths =new String[adapter.activity.fileSizes.length];              			 
			   for(int j=0;j<adapter.activity.fileSizes.length;j++) {
				   
				   adapter.activity.previousPaths[j]=adapter.activity.filePaths[j];      				 
			   }
		   }
		   catch(Exception e) {
		   }
   	       
       		try {
			
       			Intent pictureActionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				// The camera starts only if some installed app handles ACTION_IMAGE_CAPTURE;
				// otherwise the tap does nothing.
				if (pictureActionIntent.resolveActivity(adapter.activity.getPackageManager()) != null) {
					
					// The target file sits in the public DCIM folder and is named "image" plus the
					// current time in milliseconds plus ".jpg".
					File photoFile =new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
							, "image"+new Date().getTime()+".jpg");
					
					adapter.activity.capturedImagePath= photoFile.getAbsolutePath();
					
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(adapter.activity.getApplicationContext());
					SharedPreferences.Editor edit = prefs.edit();
					
					// The path is written to default preferences as well as to the activity field;
					// commit writes synchronously, so the value is stored before the camera
					// activity starts.
					edit.putString("capturedImagePath", adapter.activity.capturedImagePath);
					edit.commit();
					
					
					adapter.activity.capturedUri=Uri.fromFile(photoFile);
					// EXTRA_OUTPUT tells the camera app to write the full-size photo to this file
					// URI.
					pictureActionIntent.putExtra(MediaStore.EXTRA_OUTPUT, adapter.activity.capturedUri);
					pictureActionIntent.putExtra("capturedImagePath", adapter.activity.capturedImagePath);					
					adapter.activity.startActivityForResult(pictureActionIntent, 2);
				}				

			} catch (Exception e) {

				// A failure while creating the file or starting the camera is reported to ACRA and
				// the tap is otherwise ignored.
				ACRA.getErrorReporter().handleException(e);               		  
           }    
        }

        else {
        	
        	
        	// When the tapped index equals photoCount, the custom gallery opens instead of a pager
        	// selection.
        	if(adapter.lastCount==adapter.activity.photoCount)	{
        		
        		adapter.activity.gotoCustomGallery();	        		
        	}
            // Show the tapped image in the pager and select it
        	else {
        		
        		// The pager moves to the same index as the tapped tile, then the item is flagged
        		// and selectAll updates the grid selection from that index.
        		adapter.activity.pager.setCurrentItem(adapter.lastCount);
	            // set status isSelected
	            adapter.items.get(adapter.lastCount).isSeleted=true;
	            adapter.selectAll(true,adapter.lastCount);  
        	}
        }
	}
}
