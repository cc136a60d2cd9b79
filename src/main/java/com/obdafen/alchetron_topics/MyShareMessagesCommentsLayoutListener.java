/*
 * On each global layout pass, measures the soft keyboard's height from the visible window frame,
 * stores it in the activity's pageCount field and updates keyboardShown.
 */
package com.obdafen.alchetron_topics;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class MyShareMessagesCommentsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyShareMessagesCommentsActivity activity;
    private final View rootView;

    MyShareMessagesCommentsLayoutListener(MyShareMessagesCommentsActivity myShareMessagesCommentsActivity, View view) {
        activity = myShareMessagesCommentsActivity;
        rootView = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // Height covered by the soft keyboard
        int keyboardHeight = rootView.getRootView().getHeight() - rect.bottom;
        // A drop of more than 50 pixels since the last pass, such as 700 to 0 when the keyboard
        // closes, dismisses the emoticon popup.
        if (activity.pageCount - keyboardHeight > 50) {
            activity.emoticonsPopup.dismiss();
        }
        activity.pageCount = keyboardHeight;
        // Heights above 100 count as an open keyboard and are passed on to
        // handleKeyboardVisibility.
        if (keyboardHeight > 100) {
            activity.keyboardShown = true;
            activity.handleKeyboardVisibility(keyboardHeight);
            return;
        }
        activity.keyboardShown = false;
    }
}
