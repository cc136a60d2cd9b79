/*
 * Shows the emoticon popup at the bottom of the message screen's root layout. It runs after the
 * delay set by the toggle listener.
 */
package com.obdafen.alchetron_topics;

import android.view.Gravity;

class ShowPopupRunnable2 implements Runnable{
    final PopupToggleClickListener2 listener;
    ShowPopupRunnable2(PopupToggleClickListener2 popupToggleClickListener2) {
        listener = popupToggleClickListener2;
    }

    @Override
    public void run() {
        listener.activity.emoticonPopup.showAtLocation(listener.activity.rootLayout, Gravity.BOTTOM, 0, 0);
    }
}
