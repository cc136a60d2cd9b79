/*
 * Opens the FAQ entry for a tapped list row by passing the row's index, shifted down by one, to
 * the activity.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

/**
 * <p>LIST VIEW ITEM CLICK LISTENER</p>
 */
class FaqsItemClickListener implements AdapterView.OnItemClickListener{
    final FaqsActivity activity;
    FaqsItemClickListener(FaqsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id)
    {
        int actualPosition = position-1;
        // Row 0 becomes -1 and is ignored. Row 3 opens entry 2.
        if(actualPosition!=-1)
        {
            activity.goToImagePagerActivity(actualPosition);
        }
    }
}
