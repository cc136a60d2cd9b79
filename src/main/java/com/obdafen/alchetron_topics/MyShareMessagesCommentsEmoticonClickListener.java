/*
 * Toggles the emoticon popup: a click while it shows dismisses it. Otherwise openEmoticonsKeyboard
 * receives the keyboard state, popup height, popup, header, root layout and comment input.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

class MyShareMessagesCommentsEmoticonClickListener implements View.OnClickListener {
    final MyShareMessagesCommentsActivity activity;

    MyShareMessagesCommentsEmoticonClickListener(MyShareMessagesCommentsActivity myShareMessagesCommentsActivity) {
        activity = myShareMessagesCommentsActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.emoticonsPopup.isShowing()) {
            activity.emoticonsPopup.dismiss();
        } else {
            // keyboardShown passed here is the value last written by
            // MyShareMessagesCommentsLayoutListener.
            activity.openEmoticonsKeyboard(activity.keyboardShown, activity.popupHeight, activity.emoticonsPopup, activity.headerLayout, activity.rootLayout, activity.commentInput);
        }
    }
}
