package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdafen.grid.utilities.CustomGallery;

/**
 * <p>SINGLE PICK LISTENER</p>
 */
class GallerySinglePickListener implements AdapterView.OnItemClickListener{
    final CustomGalleryActivity activity;
    GallerySinglePickListener(CustomGalleryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,long id)
    {
        CustomGallery item = activity.adapter.getItem(position);
        // Sets the picked path as the result and finishes, so the caller receives it
        // when the activity closes.
        Intent data = new Intent().putExtra("single_path", item.sdcardPath);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
};
