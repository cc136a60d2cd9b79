/*
 * Scrolls the activity's tellScrollView to its bottom when run. When posted to a view's queue it
 * runs after pending layout, so the scroll reaches the content's final end.
 */
package com.obdafen.alchetron_topics;

import android.widget.ScrollView;

class ScrollToBottomRunnable4 implements Runnable {
    final TellActivity activity;

    ScrollToBottomRunnable4(TellActivity activity) {
        this.activity = activity;
    }

    public void run() {
        final ScrollView scrollView = (ScrollView) activity.findViewById(R.id.tellScrollView);
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
