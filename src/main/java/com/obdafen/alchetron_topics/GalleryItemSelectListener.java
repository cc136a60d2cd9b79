/*
 * Toggles an image's selection in the gallery grid and caps the number of selected images at ten.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

/**
 * <p>GALLERY ITEM SELECT LISTENER</p>
 */
class GalleryItemSelectListener implements AdapterView.OnItemClickListener{
    final CustomGalleryActivity activity;
    GalleryItemSelectListener(CustomGalleryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,long id)
    {
        // The cap only blocks adding. When ten images are selected, tapping an unselected one
        // shows a toast, while tapping a selected one still deselects it.
        if(activity.adapter.getSelected().size() >= 10 && !activity.adapter.getItem(position).isSeleted){
            CommonDataSearch.showToast(activity.getApplicationContext(),"cannot upload more than 10 photos");
        }
        else{
            activity.adapter.changeSelection(v, position);
        }
    }
};
