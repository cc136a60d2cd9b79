/*
 * Opens the image pager for a tapped list row, mapping the list position to a data index by
 * subtracting one.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class MyShareMessagesImageClickListener implements AdapterView.OnItemClickListener {
    final MyShareMessagesActivity activity;

    MyShareMessagesImageClickListener(MyShareMessagesActivity myShareMessagesActivity) {
        activity = myShareMessagesActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        activity.selectedPosition = i;
        // Position 0 is the list header
        int i2 = i - 1;
        // For example, a click at 3 opens index 2. A header click at 0 gives -1 and is ignored,
        // though selectedPosition is still updated.
        if (i2 != -1) {
            activity.goToImagePagerActivity(i2);
        }
    }
}
