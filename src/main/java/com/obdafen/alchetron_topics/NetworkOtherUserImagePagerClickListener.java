/*
 * Opens the image pager for a tapped row of the network list. Position 0 is skipped, and position
 * p opens image p - 1, so tapping position 3 opens index 2.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class NetworkOtherUserImagePagerClickListener implements AdapterView.OnItemClickListener {
    final NetworkOtherUserActivity activity;

    NetworkOtherUserImagePagerClickListener(NetworkOtherUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        int imagePosition = position - 1;
        if (imagePosition == -1) {
            ;
        } else
            activity.goToImagePagerActivity(imagePosition);

        return;
    }
}
