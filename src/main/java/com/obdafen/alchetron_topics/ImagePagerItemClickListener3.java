/*
 * Records the tapped list position on the rank screen, then opens the image pager for that row.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class ImagePagerItemClickListener3 implements AdapterView.OnItemClickListener{
    final RankActivity activity;
    ImagePagerItemClickListener3(RankActivity rankActivity) {
        activity = rankActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedPosition = position;
        // Position 0 (the first row) only updates selectedPosition and opens nothing. Position 3
        // opens image index 2.
        int imagePosition = position - 1;
        if (imagePosition != -1) {
            activity.goToImagePagerActivity(imagePosition);
        }
    }
}
