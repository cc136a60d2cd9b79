/*
 * Scrolls the message screen's scroll view to the bottom.
 */
package com.obdafen.alchetron_topics;

import android.widget.ScrollView;

class ScrollToBottomRunnable3 implements Runnable{
    final SendMessageToOtherUserActivity activity;
    ScrollToBottomRunnable3(SendMessageToOtherUserActivity sendMessageToOtherUserActivity) {
        activity = sendMessageToOtherUserActivity;
    }

    @Override
    public void run() {
        // The layout must contain R.id.scroll_view with at least one child.
        ScrollView scrollView = (ScrollView) activity.findViewById(R.id.scroll_view);
        // Scrolling to the full height of the single child reaches the end of the content.
        scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());
    }
}
