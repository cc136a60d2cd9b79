/*
 * Shows the activity's emoticon popup at the bottom of the root layout when run, reaching the
 * activity through the click listener that posts it with a delay.
 */
package com.obdafen.alchetron_topics;

import android.view.Gravity;

class ShowPopupRunnable3 implements Runnable {
    final ShowPopupOnClickListener listener;

    ShowPopupRunnable3(ShowPopupOnClickListener listener) {
        this.listener = listener;
    }

    public void run() {

        listener.activity.emoticonsPopup.showAtLocation(listener.activity.rootLayout, Gravity.BOTTOM, 0, 0);
    }
}
