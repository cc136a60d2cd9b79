/*
 * Opens the image pager for a tapped row in FaqsMessagesActivity. The raw position is kept in
 * selectedPosition, and the pager gets the position minus one. So position 0 opens nothing, and
 * position 4 opens index 3.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class ImagePagerClickListener implements AdapterView.OnItemClickListener {

    final FaqsMessagesActivity activity;

    ImagePagerClickListener(FaqsMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedPosition = position;
        int index = activity.selectedPosition - 1;
        if (index != -1) {
            activity.goToImagePagerActivity(index);
        }
    }
}
