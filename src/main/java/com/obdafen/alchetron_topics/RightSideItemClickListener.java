/*
 * Opens another user's profile for a tapped row in the FAQ screen's right-side list, using that
 * row's search user id.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

/**
 * <p>RIGHT SIDE ITEM CLICK LISTENER</p>
 */
class RightSideItemClickListener implements AdapterView.OnItemClickListener{
    final FaqsActivity activity;
    RightSideItemClickListener(FaqsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id)
    {
        // Row 0 is ignored. Every other row reads rightSideModels at position minus one, so row 2
        // reads element 1.
        if (position < 1) {
            return;
        }
        String searchUserId = activity.rightSideModels.get(position-1).getSearchUserid();
        activity.goToOtherUserProfile(searchUserId, activity.context, activity.swipeRefreshLayout,activity.noInternetTextView,activity.noInternetLayout);
    }
}
