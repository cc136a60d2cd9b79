package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the profile of the user behind a tapped row of the right-side user list.
 */
class NetworkOtherUserProfileClickListener implements AdapterView.OnItemClickListener {
    final NetworkOtherUserActivity activity;

    NetworkOtherUserProfileClickListener(NetworkOtherUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions below 1 are ignored, and position p reads rightSideUsers at p - 1, so position
        // 1 is the first user. The id from getVisibilityOrFriendId goes to goToOtherUserProfile
        // together with the refresh and retry views.
        if (position < 1) {
            return;
        }

        String otherUserId = ((NetworkOtherUserActivity.NetworkOtherUserValuesModel) activity.rightSideUsers.get(position - 1)).getVisibilityOrFriendId();
        activity.goToOtherUserProfile(otherUserId, activity.context, activity.swipeRefreshLayout, activity.retryText, activity.retryLayout);
        return;
    }
}
