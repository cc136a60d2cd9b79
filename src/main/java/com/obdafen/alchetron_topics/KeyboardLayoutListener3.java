/*
 * Estimates the soft keyboard height on each global layout as the gap between the root view's
 * height and the bottom of the visible window frame. It keeps the emoticon popup in line with that
 * height. A drop of more than 50 from the previous height, kept in activity.counter, dismisses the
 * popup; a height over 100 sets textChangeFlag and passes the height to setEmoticonHeight.
 */
package com.obdafen.alchetron_topics;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener3 implements ViewTreeObserver.OnGlobalLayoutListener {
    final TellActivity activity;
    private final View contentView;

    KeyboardLayoutListener3(TellActivity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }


    public void onGlobalLayout() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int screenHeight = contentView.getRootView().getHeight();
        int keypadHeight = screenHeight - r.bottom;
        int emojiPopupHeight = 0;
        // With counter 600 and a new gap of 0, 600 − 0 = 600 > 50, so the keyboard closing also
        // closes the popup.
        if (activity.counter - keypadHeight > 50) {
            activity.emoticonsPopup.dismiss();
        }
        activity.counter = keypadHeight;
        if (keypadHeight > 100) {

            activity.textChangeFlag = true;
            emojiPopupHeight = keypadHeight;
            activity.setEmoticonHeight(emojiPopupHeight);

        } else {
            activity.textChangeFlag = false;
        }

    }
}
