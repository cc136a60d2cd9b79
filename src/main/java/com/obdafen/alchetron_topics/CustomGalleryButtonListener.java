/*
 * Handles the gallery's OK and Cancel buttons. Both buttons read the adapter's current selection
 * and return it to the caller as RESULT_OK. The result holds three parallel arrays: paths, byte
 * sizes and thumbnails. The one exception is OK in single-pick mode, which finishes without
 * setting a result.
 */
package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obdafen.grid.utilities.CustomGallery;

import java.util.ArrayList;

/**
 * <p>GALLERY BUTTON CLICK LISTENER</p>
 */
class CustomGalleryButtonListener implements View.OnClickListener
{
	final CustomGalleryActivity activity;
	CustomGalleryButtonListener(CustomGalleryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
			case R.id.dialogButtonOK:
				// Without multiplePick, OK closes the screen with no result data.
				if(activity.multiplePick)
				{
					ArrayList<CustomGallery> selected = activity.adapter.getSelected();
					String[] allPath = new String[selected.size()];
					long[] allSizes = new long[selected.size()];
					String[] allThumbnails = new String[selected.size()];
					// The three arrays share indexes, so entry i of each array describes the same
					// selected image. An empty selection gives three empty arrays.
					for (int i = 0; i < allPath.length; i++)
					{
						allPath[i] = selected.get(i).sdcardPath;
						allSizes[i] = selected.get(i).imageSizeInBytes;
						allThumbnails[i] = selected.get(i).imageThumbNail;
					}
					Intent data = new Intent();
					data.putExtra("all_path", allPath);
					data.putExtra("all_sizes", allSizes);
					data.putExtra("all_thumbnails",allThumbnails);
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
				}
				else
				{
					activity.finish();
				}
				break;
			// Cancel returns the selection the same way as OK in multi-pick mode, with RESULT_OK,
			// whatever multiplePick is.
			case R.id.dialogButtonCancel:
				ArrayList<CustomGallery> selected1 = activity.adapter.getSelected();
				String[] allPath1 = new String[selected1.size()];
				long[] allSizes1 = new long[selected1.size()];
				String[] allThumbnails1 = new String[selected1.size()];
				for (int i = 0; i < allPath1.length; i++)
				{
					allPath1[i] = selected1.get(i).sdcardPath;
					allSizes1[i] = selected1.get(i).imageSizeInBytes;
					allThumbnails1[i] = selected1.get(i).imageThumbNail;
				}
				Intent data = new Intent();
				data.putExtra("all_path", allPath1);
				data.putExtra("all_sizes", allSizes1);
				data.putExtra("all_thumbnails", allThumbnails1);
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
				break;
		}
	}
}
