/*
 * Passes a tapped row to goToTopicsFilesActivity. Position 0 is ignored, and position p passes p -
 * 1, so position 1 opens entry 0.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class OtherUserTopicFilesClickListener implements AdapterView.OnItemClickListener {
    final OtherUserTopicsActivity activity;

    OtherUserTopicFilesClickListener(OtherUserTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int itemPosition = position - 1;
        if (itemPosition == -1)
            return;
        else
            activity.goToTopicsFilesActivity(itemPosition);

    }

}
