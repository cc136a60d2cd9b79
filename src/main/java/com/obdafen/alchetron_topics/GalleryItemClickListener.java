/*
 * Handles a tap in a photo gallery grid. It toggles the tapped item's selection in the activity's
 * adapter and copies the path, byte size and thumbnail of every selected item into three arrays.
 * It returns those arrays in the result Intent under all_path, all_sizes and all_thumbnails, then
 * finishes the activity.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdafen.grid.utilities.CustomGallery;

import java.util.ArrayList;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final ChangePhotoCustomGalleryActivity activity;

    GalleryItemClickListener(ChangePhotoCustomGalleryActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.galleryAdapter.changeSelection(view, position);
        ArrayList<CustomGallery> listSelected = activity.galleryAdapter.getSelected();
        // The three arrays share indices, so entry i of each describes the same selected image;
        // with nothing selected all three are empty.
        String[] all_path = new String[listSelected.size()];
        long[] all_sizes = new long[listSelected.size()];
        String[] all_thumbnails = new String[listSelected.size()];

        for (int i = 0; i < all_path.length; i++) {
            all_path[i] = listSelected.get(i).sdcardPath;
            all_sizes[i] = listSelected.get(i).imageSizeInBytes;
            all_thumbnails[i] = listSelected.get(i).imageThumbNail;
        }
        Intent data = new Intent();
        data.putExtra("all_path", all_path);
        data.putExtra("all_sizes", all_sizes);
        data.putExtra("all_thumbnails", all_thumbnails);
        // Finishing here means each tap ends the picker with the selection as it stands after that
        // one toggle.
        activity.setResult(activity.RESULT_OK, data);
        activity.finish();
    }
}
