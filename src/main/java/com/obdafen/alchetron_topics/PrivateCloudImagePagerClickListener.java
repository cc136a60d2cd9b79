/*
 * Opens the image pager for a tapped private cloud row, using the same header shift of one as the
 * other list listeners.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class PrivateCloudImagePagerClickListener implements AdapterView.OnItemClickListener {
    final PrivateCloudActivity activity;

    PrivateCloudImagePagerClickListener(PrivateCloudActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // clickedPosition keeps the raw list position before the shift, so tapping position 0 only
        // updates that field.
        activity.clickedPosition = position;

        int imagePosition = position - 1;
        if (imagePosition == -1) {
            ;
        } else
            activity.goToImagePagerActivity(imagePosition);

    }
}
