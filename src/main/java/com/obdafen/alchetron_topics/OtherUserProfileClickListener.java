/*
 * Opens another user's profile from a tapped sidebar row, passing the activity's no-internet views
 * along.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class OtherUserProfileClickListener implements AdapterView.OnItemClickListener {
    final UserPrivacyActivity activity;

    OtherUserProfileClickListener(UserPrivacyActivity userPrivacyActivity) {
        this.activity = userPrivacyActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row 0 is ignored and the other rows shift down by one, so row 3 opens the user at
        // rightSideValues index 2.
        if (position < 1) {
            return;
        }
        this.activity.goToOtherUserProfile(((UserPrivacyActivity.UserPrivacyValuesModel) this.activity.rightSideValues.get(position - 1)).getTopicIdOrBlockedUserId(), this.activity.context, this.activity.refreshLayout, this.activity.noInternetText, this.activity.noInternetLayout);
    }
}
