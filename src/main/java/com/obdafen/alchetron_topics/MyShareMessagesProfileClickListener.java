/*
 * Opens the other user's profile for a tapped row of the right-side list, looking the row up in
 * rightSideMessages at the list position minus one.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class MyShareMessagesProfileClickListener implements AdapterView.OnItemClickListener {
    final MyShareMessagesActivity activity;

    MyShareMessagesProfileClickListener(MyShareMessagesActivity myShareMessagesActivity) {
        activity = myShareMessagesActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Position 0 is skipped and leaves selectedPosition unchanged. For example, a tap at 2
        // stores 2 and passes the id from rightSideMessages index 1.
        if (i < 1) {
            return;
        }
        activity.selectedPosition = i;
        activity.goToOtherUserProfile(((MyShareMessagesActivity.MyShareMessagesValuesModel) activity.rightSideMessages.get(i - 1)).getTopicIdShareMessageId(), activity.context, activity.swipeRefreshLayout, activity.retryText, activity.noInternetLayout);
    }
}
