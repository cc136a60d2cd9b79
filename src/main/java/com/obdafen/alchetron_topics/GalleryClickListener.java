/*
 * Turns taps in the custom gallery screen into a result for the calling activity. The done button
 * returns paths, sizes and thumbnails of every selected image when selection is enabled. The
 * camera button returns one path and size, taken from the selection or from the launching intent.
 */
package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obdafen.grid.utilities.CustomGallery;

import java.util.ArrayList;

/**
 * <h1>GalleryClickListener</h1>
 * <p>This class handles the clicking action of the button for gallery screen</p>
 *
 */
class GalleryClickListener implements View.OnClickListener {
    final ChangePhotoCustomGalleryActivity activity;

    GalleryClickListener(ChangePhotoCustomGalleryActivity customGalleryActivity) {
        activity = customGalleryActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.done_button:
                // When selection is off, the activity finishes without setResult, so the caller
                // gets the default cancelled result.
                if(activity.selectionEnabled){
                    ArrayList<CustomGallery> selected = activity.galleryAdapter.getSelected();

                    // The three arrays are parallel: index i of each describes the i-th selected
                    // image. An empty selection yields three empty arrays.
                    String[] allPath = new String[selected.size()];
                    long[] allSize = new long[selected.size()];
                    String[] allThumbNail = new String[selected.size()];

                    for (int i = 0; i < allPath.length; i++) {
                        allPath[i] = selected.get(i).sdcardPath;
                        allSize[i] = selected.get(i).imageSizeInBytes;
                        allThumbNail[i] = selected.get(i).imageThumbNail;
                    }

                    Intent data = new Intent();
                    data.putExtra("all_path", allPath);
                    data.putExtra("all_sizes", allSize);
                    data.putExtra("all_thumbnails", allThumbNail);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }else{
                    activity.finish();
                }
                break;
            // This is the last case, so no break is needed. Only the first selected image is used
            // here, and no thumbnails are returned.
            case R.id.camera_button:

                ArrayList<CustomGallery> selected = activity.galleryAdapter.getSelected();

                String[] allPath = new String[1];
                long[] allSize = new long[1];

                // With nothing selected, the path array comes whole from the launching intent and
                // may hold several entries. Only the first size string is parsed; for example,
                // {"2048"} gives allSize {2048}. The intent must carry both extras with at least
                // one size, or this step throws.
                if (selected.size() == 0) {
                    String[] allSizes = activity.getIntent().getStringArrayExtra("all_sizes");
                    allPath = activity.getIntent().getStringArrayExtra("all_path");
                    allSize[0] = Long.valueOf(allSizes[0]);
                } else {
                    allPath[0] = selected.get(0).sdcardPath;
                    allSize[0] = selected.get(0).imageSizeInBytes;
                }

                Intent data = new Intent();
                data.putExtra("all_path", allPath);
                data.putExtra("all_sizes", allSize);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
        }
    }
}
