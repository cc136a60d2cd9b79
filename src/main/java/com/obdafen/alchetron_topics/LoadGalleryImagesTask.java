/*
 * Loads every external-storage image for the custom gallery on a background thread, then builds
 * the grid on the UI thread. Images of 12582912 bytes (12 × 1048576) or larger are dropped. When
 * the launching intent's "selected" extra is not "start", the paths in "all_path" are marked as
 * selected again and multi-pick mode is enabled. The list is reversed at the end so the newest
 * images come first. A dialog with id 0 is shown in onPreExecute and dismissed in onPostExecute.
 */
package com.obdafen.alchetron_topics;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obdafen.grid.utilities.CustomGallery;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;

import org.acra.ACRA;

/**
 * <p>LOAD THE GALLERY IMAGES</p>
 */
class LoadGalleryImagesTask extends AsyncTask<String, String, String>
{
	final CustomGalleryActivity activity;
	LoadGalleryImagesTask(CustomGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// This dialog is dismissed by dismissDialog(0) at the end of onPostExecute.
		activity.showDialog(0);
	}
	@Override
	protected String doInBackground(String... selection1)
	{
		// A fresh list is created on each run, so any earlier items are discarded.
		activity.galleryItems = new ArrayList<CustomGallery>();
		// DATA is listed twice in the projection. getColumnIndex returns a single index for it
		// either way.
		final String[] columns = { MediaStore.Images.Media.DATA,MediaStore.Images.Media._ID,MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.Media.SIZE,MediaStore.Images.Media.DATA	};
		Cursor imagecursor = null;
		try
		{
			// Rows come back in ascending modification time, and the reverse at the end puts the
			// newest first.
			final String orderBy = MediaStore.Images.Media.DATE_MODIFIED;
			imagecursor = activity.getApplicationContext()
							.getContentResolver()
							.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,columns, null, null, orderBy);

	
			if (imagecursor != null && imagecursor.getCount() > 0)
			{
				while (imagecursor.moveToNext())
				{
					CustomGallery item = new CustomGallery();

					int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int dataColumnIndex1 = imagecursor.getColumnIndex(MediaStore.Images.Media.SIZE);

					// The thumbnail index also points at the DATA column, so imageThumbNail gets
					// the same file path as sdcardPath.
					int mediaSizeColumnIndex = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

					item.sdcardPath = imagecursor.getString(dataColumnIndex);
                    // This size is compared with 12582912 below. A 5 MB image is kept, while one
                    // of exactly 12 MB is dropped because the test is strictly less than.
                    item.imageSizeInBytes = imagecursor.getLong(dataColumnIndex1);

					item.imageThumbNail = imagecursor.getString(mediaSizeColumnIndex);

					/*
					* Limiting image size to 12 mb
					* */

					if(item.imageSizeInBytes < 12582912){
						activity.galleryItems.add(item);
					}
				}
			}

            /*
            * setting selected images
            * */

            String[] images = activity.getIntent().getStringArrayExtra("all_path");
            // Sizes come in as strings and are parsed with Long.valueOf. Entry ii is read for the
            // path at the same index.
            String[] imageSizes = activity.getIntent().getStringArrayExtra("all_sizes");

            ArrayList<CustomGallery> selectedItems = new ArrayList<CustomGallery>();
            /*
            * selected other than start carries previously selected images to restore
            * */
            if(!activity.getIntent().getStringExtra("selected").equals("start")) {
                // Multi-pick is enabled whenever previous selections are being restored.
                activity.multiplePick = true;

                /*
                * set to selected state
                * */

                for (int ii = 0 ; ii < images.length; ii++) {
                    String path = images[ii];
                    CustomGallery item = new CustomGallery();
                    item.sdcardPath = path;
                    item.isSeleted = true;
                    item.imageSizeInBytes = Long.valueOf(imageSizes[ii]);
                    selectedItems.add(item);
                }
				/*
				 * mark the matching gallery items as selected
				 * */
				for(int i = 0 ; i < selectedItems.size(); i++) {
					// A new object replaces each gallery entry whose path matches. It carries only
					// the path, size and selected flag from that entry.
					CustomGallery custom = new CustomGallery() ;
					String path = selectedItems.get(i).sdcardPath;
					// Every selected path is checked against every gallery item, and each match is
					// replaced. With 3 selections and 200 images, this makes 600 comparisons.
					for(int j = 0 ; j < activity.galleryItems.size(); j++){
						if(activity.galleryItems.get(j).sdcardPath.equals(path)){
							custom.isSeleted = true;
							custom.sdcardPath = activity.galleryItems.get(j).sdcardPath;
							custom.imageSizeInBytes = activity.galleryItems.get(j).imageSizeInBytes;
							activity.galleryItems.set(j,custom);
						}
					}
				}
            }
            else{
                activity.multiplePick = false;
            }

		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure is reported to ACRA. The items collected so far are kept and the grid is
			// still built.
			ACRA.getErrorReporter ().handleException ( e );
		}
		finally
		{
			// Closing in finally releases the cursor on both success and failure.
			if (imagecursor != null)
			{
				imagecursor.close();
			}
		}
		// show newest photo at beginning of the list
		Collections.reverse(activity.galleryItems);
		// The result is always null, and onPostExecute does not use it.
		return null;
	}

	protected void onProgressUpdate(String... progress)
	{
		activity.progressDialog.show();
	}

	@Override
	protected void onPostExecute(String result)
	{
		// This runs on the UI thread once loading has finished, so the grid and adapter are
		// created only after galleryItems is complete.
		activity.gridView = (GridView) activity.findViewById(R.id.gridView);
		activity.gridView.setFastScrollEnabled(true);
		activity.adapter = new CustomGalleryActivity.GalleryAdapter(activity, activity.getApplicationContext(),activity.galleryItems);
		// The scroll listener pauses image loading during scrolling and flinging.
		PauseOnScrollListener listener = new PauseOnScrollListener(activity.imageLoader, true,true);
        activity.gridView.setOnScrollListener(listener);

		// Only the multiple-pick action shows the bottom buttons and installs the selection click
		// listener. Other actions keep the grid's existing click handling.
		if (activity.action.equalsIgnoreCase("luminous.ACTION_MULTIPLE_PICK"))
		{
			activity.findViewById(R.id.bottomLayout).setVisibility(View.VISIBLE);
			activity.gridView.setOnItemClickListener(activity.selectionClickListener);
			activity.adapter.setMultiplePick(true);
		}
		activity.gridView.setAdapter(activity.adapter);
		// titleView is the Cancel button and subtitleView is the OK button. Both share the
		// activity's click listener, which tells them apart by view id.
		activity.titleView  = (TextView) activity.findViewById(R.id.dialogButtonCancel);
		activity.subtitleView  = (TextView) activity.findViewById(R.id.dialogButtonOK);
		activity.titleView.setOnClickListener(activity.clickListener);
		activity.subtitleView.setOnClickListener(activity.clickListener);

		activity.dismissDialog(0);
	}
}
