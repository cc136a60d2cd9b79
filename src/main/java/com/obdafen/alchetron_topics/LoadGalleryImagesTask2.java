/*
 * Builds the photo grid for ChangePhotoCustomGalleryActivity. onPreExecute shows dialog 0.
 * doInBackground queries the external image store into activity.galleryItems, keeping files under
 * 12 MB. onPostExecute wires up the grid, its adapter, the scroll listener and the two buttons,
 * then dismisses dialog 0. The query sorts by modification date in ascending order, and the list
 * is reversed afterwards, so the newest images come first.
 */
package com.obdafen.alchetron_topics;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obdafen.grid.utilities.CustomGallery;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;

import org.acra.ACRA;

class LoadGalleryImagesTask2 extends AsyncTask<String, String, String> {
	
	final ChangePhotoCustomGalleryActivity activity;
		
	LoadGalleryImagesTask2(ChangePhotoCustomGalleryActivity activity) {
		this.activity = activity;
	}
		
	protected String loadGalleryImages(String... params) {
		// A new list is created on each run, so earlier results are replaced rather than added to.
		activity.galleryItems = new ArrayList<CustomGallery>();
		try{
			String[] columns = {Media.DATA, Media._ID, Media.DATE_ADDED, Media.SIZE, Media.DATA};
			String orderBy = Media.DATE_MODIFIED;
			//Stores all the images from the gallery in Cursor
			Cursor cursor = activity.managedQuery(Media.EXTERNAL_CONTENT_URI,columns,null,null,orderBy);
			// A null or empty cursor leaves galleryItems empty, and the grid is then built with no
			// items.
			if(cursor != null && cursor.getCount() > 0){
			while (cursor.moveToNext()) {
				CustomGallery item = new CustomGallery();
				int dataColumnIndex = cursor.getColumnIndex(Media.DATA);
				int sizeColumnIndex = cursor.getColumnIndex(Media.SIZE);						
				// This reads the same DATA column as dataColumnIndex, so imageThumbNail holds the
				// same file path as sdcardPath.
				int dataColumnIndexStartTime = cursor.getColumnIndexOrThrow(Media.DATA);
				item.sdcardPath = cursor.getString(dataColumnIndex);
				item.imageSizeInBytes = cursor.getLong(sizeColumnIndex);
				item.imageThumbNail = cursor.getString(dataColumnIndexStartTime);
						
		        //keep only images smaller than 12 MB
		        if(item.imageSizeInBytes < 12582912) {
		        	activity.galleryItems.add(item);
		        }
			}
		  }
       }catch (Exception e) {
			e.printStackTrace();
			// Items added before a failure stay in the list, and the failure is reported to ACRA.
			ACRA.getErrorReporter().handleException(e);
		}
        // Reversing the ascending date order puts the newest image first.
        Collections.reverse(activity.galleryItems);
        // The result is always null; onPostExecute reads only the activity's fields.
        return null;
    }
    
    protected void setupGridView(String result) {
    	activity.gridView = (GridView) activity.findViewById(R.id.gridGallery);
		activity.gridView.setFastScrollEnabled(true);
				
		// The adapter is given the list filled in doInBackground.
		activity.galleryAdapter = new ChangePhotoCustomGalleryActivity.GalleryAdapter(activity,activity.getApplicationContext(),activity.galleryItems);			
		// The listener pauses image loading while the grid scrolls or flings and resumes it when
		// scrolling stops.
		PauseOnScrollListener listener = new PauseOnScrollListener(activity.imageLoader, true, true);
		activity.gridView.setOnScrollListener(listener);
		
		// Only the multiple-pick action shows the bottom bar, sets the item click listener and
		// turns on multiple selection; other actions get none of these here.
		if (activity.intentAction.equalsIgnoreCase("luminous.ACTION_MULTIPLE_PICK")){
			activity.findViewById(R.id.llBottomContainer).setVisibility(View.VISIBLE);
			activity.gridView.setOnItemClickListener(activity.itemClickListener);
			activity.galleryAdapter.setMultiplePick(true);				
		}
		// The adapter is attached after multiple-pick is set, so the first layout already uses
		// that mode.
		activity.gridView.setAdapter(activity.galleryAdapter);
		
		activity.titleView = (TextView) activity.findViewById(R.id.camera_button);
		activity.subtitleView = (TextView) activity.findViewById(R.id.done_button);
		
		// Both buttons share one click listener, which has to tell them apart by view.
		activity.titleView.setOnClickListener(activity.clickListener);
		activity.subtitleView.setOnClickListener(activity.clickListener);
    	// This closes dialog 0, the one opened in onPreExecute.
    	activity.dismissDialog(0);
    }
    
    /**
     * This runs only on publishProgress, which loadGalleryImages never calls.
     */
    protected void showProgress(String... params) {
        activity.progressDialog.show();
    }
    
    @Override
	protected String doInBackground(String... params) {
    	return loadGalleryImages(params);
    }
    
    @Override
    protected void onPostExecute(String result) {
    	setupGridView(result);
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showDialog(0);
    }
    
    @Override
    protected void onProgressUpdate(String... values) {
        showProgress(values);
    }
}
