/*
 * Hides the activity's headerLayout each time the popup this listener is registered on is
 * dismissed, so the header does not stay visible after that popup closes.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.PopupWindow;

class MyShareMessagesCommentsDismissListener implements PopupWindow.OnDismissListener {
    final MyShareMessagesCommentsActivity activity;

    MyShareMessagesCommentsDismissListener(MyShareMessagesCommentsActivity myShareMessagesCommentsActivity) {
        activity = myShareMessagesCommentsActivity;
    }

    @Override
    public void onDismiss() {
        activity.headerLayout.setVisibility(View.GONE);
    }
}
