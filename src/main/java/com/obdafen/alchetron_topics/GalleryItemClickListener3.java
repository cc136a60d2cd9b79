/*
 * Handles a tap on a cell of the upload screen's photo grid and chooses an action from the tapped
 * item's path. The tapped position is read from whichever grid the activity's identifyAdapter flag
 * selects. It is stored in the adapter's lastCount, which GalleryRemoveConfirmListener later
 * reads. Placeholder paths open the multi-pick gallery or the camera. A position equal to
 * photoCount opens the custom gallery. Any other cell is selected in both the pager and the grid.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.obdafen.grid.utilities.CustomGallery;

import java.io.File;
import java.util.Date;

import org.acra.ACRA;

class GalleryItemClickListener3 implements View.OnClickListener {
	
	final UploadUserPhotoActivity.GalleryAdapter adapter;
	
		GalleryItemClickListener3(UploadUserPhotoActivity.GalleryAdapter adapter) {
			this.adapter = adapter;
		}
		
		@Override
		public void onClick(View v) {
			// The string "empty" selects startGrid. Any other value, such as the "full" set after
			// a removal, selects galleryGrid.
			if(adapter.activity.identifyAdapter.equalsIgnoreCase("empty"))
				adapter.lastCount = adapter.activity.startGrid.getPositionForView(v);
			else 
				adapter.lastCount = adapter.activity.galleryGrid.getPositionForView(v);
			// The start placeholder launches the multi-pick gallery with request code 200 and a
			// "selected" extra of "start".
			if(adapter.items.get(adapter.lastCount).sdcardPath.equals("add_image_start.jpg")) {
				Intent i = new Intent(adapter.activity.context, CustomGalleryActivity.class);
			    i.setAction("luminous.ACTION_MULTIPLE_PICK");
			    i.putExtra("selected", "start");
			    adapter.activity.startActivityForResult(i, 200);
			}
			else if(adapter.items.get(adapter.lastCount).sdcardPath.equals("camera_start.jpg") || adapter.items.get(adapter.lastCount).sdcardPath.equals("camera_both.jpg")) {
				try {
					try {
						// Copies photoPaths before the camera opens, using photoSizes for the
						// length. If this fails, for example because photoPaths is shorter, the
						// error goes to ACRA and the camera is still launched.
						adapter.activity.previousPaths = new String[adapter.activity.photoSizes.length];
						for(int i=0;i<adapter.activity.photoSizes.length;i++) {
							adapter.activity.previousPaths[i] = adapter.activity.photoPaths[i];
						}
					}
					catch(Exception ex) {
						ACRA.getErrorReporter().handleException(ex);
					}
					Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				    // resolveActivity returns null when no installed app handles image capture,
				    // and then the tap does nothing.
				    if (takePictureIntent.resolveActivity(adapter.activity.getPackageManager()) != null) {
				        // The file name is "image", the current time in milliseconds, then ".jpg",
				        // so each capture gets a new name. The path and Uri are kept on the
				        // activity for use once the camera returns with request code 2.
				        File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "image"+new Date().getTime()+".jpg");
				        adapter.activity.cameraImagePath = photoFile.getAbsolutePath();
			        	adapter.activity.pendingUri = Uri.fromFile(photoFile);
				        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, adapter.activity.pendingUri);
				        adapter.activity.startActivityForResult(takePictureIntent, 2);
				    }
				}
				catch(Exception ex) {
					ACRA.getErrorReporter().handleException(ex);
				}
			}
			else if(adapter.lastCount==adapter.activity.photoCount)
				adapter.activity.gotoCustomGallery();
			else {
				// A regular photo moves the pager to the same index, marks that item selected and
				// passes the position to selectAll.
				adapter.activity.photoPager.setCurrentItem(adapter.lastCount);
				adapter.items.get(adapter.lastCount).isSeleted = true;
		        adapter.selectAll(true, adapter.lastCount);
			}
		}
	}
