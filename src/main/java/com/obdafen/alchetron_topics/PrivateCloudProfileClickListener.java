/*
 * Opens the user profile behind a tapped row of the right-side private cloud list.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class PrivateCloudProfileClickListener implements AdapterView.OnItemClickListener {
    final PrivateCloudActivity activity;

    PrivateCloudProfileClickListener(PrivateCloudActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // clickedPosition stores the raw position, while the model is read at position - 1.
        // Position 3, for example, reads model 2. The user id comes from
        // getTopicNameOrPrivateCloudId.
        activity.clickedPosition = position;
        int itemPosition = position - 1;

        String topicUserId = ((PrivateCloudActivity.PrivateCloudValuesModel) activity.rightSideModels
                .get(itemPosition)).getTopicNameOrPrivateCloudId();
        activity.goToOtherUserProfile(topicUserId, activity.context, activity.refreshLayout, activity.noInternetText, activity.noInternetLayout);

        return;
    }
}
