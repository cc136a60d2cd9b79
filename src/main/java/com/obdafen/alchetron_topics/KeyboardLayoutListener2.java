package com.obdafen.alchetron_topics;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * <h1>KeyboardLayoutListener2</h1>
 * <p>This class adjusts the layout when the keyboard is opened/closed</p>
 *
 */
class KeyboardLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View anchor;
    final SendMessageToOtherUserActivity activity;
    KeyboardLayoutListener2(SendMessageToOtherUserActivity sendMessageToOtherUserActivity, View anchor1) {
        activity = sendMessageToOtherUserActivity;
        anchor = anchor1;
    }

    @Override
    public void onGlobalLayout() {

        Rect r = new Rect();
        anchor.getWindowVisibleDisplayFrame(r);

        // This approximates the keyboard height. For example, a 1920 px root with the visible
        // frame ending at 1100 gives 820.
        int heightDiff = anchor.getRootView().getHeight() - r.bottom;

        /*
         * Dismiss the popup when the keyboard height shrinks by more than
         * 50 pixels since the last layout
         */
        if (activity.counter - heightDiff > 50) {

            activity.emoticonPopup.dismiss();
        }

        // Stored so the next layout pass can compare against it.
        activity.counter = heightDiff;

        if (heightDiff > 100) { // if more than 100 pixels,
            // its probably a
            // keyboard...
            activity.keyboardOpen = true;
            // keyboardHeight changes only while the keyboard is open, so the popup keeps the last
            // real height after the keyboard closes.
            activity.setKeyboardHeight(heightDiff);
        } else {
            activity.keyboardOpen = false;
        }

    }
}
