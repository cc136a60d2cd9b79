/*
 * On the rank screen, opens the profile for the tapped row using that row's rank id.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class ProfileItemClickListener2 implements AdapterView.OnItemClickListener{
    final RankActivity activity;
    ProfileItemClickListener2(RankActivity rankActivity) {
        activity = rankActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 (the first row) does nothing and leaves selectedPosition unchanged.
        if (position < 1) {
            return;
        }
        activity.selectedPosition = position;
        // List positions are offset by one from rightSideRanks: position 1 maps to index 0,
        // position 5 to index 4.
        String filetypeidOrRankId = activity.rightSideRanks.get(position - 1).getFiletypeidOrRankId();
        activity.goToOtherUserProfile(filetypeidOrRankId, activity.context,
                activity.swipeRefreshLayout,
                activity.noInternetText,
                activity.noInternetLayout);
    }

}
