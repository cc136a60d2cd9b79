package com.obdafen.alchetron_topics;

/**
 * Posted on the compose screen's scroll view: once it is laid out, it is scrolled to the bottom,
 * where the message body and the send button are.
 */
class ScrollViewRunnable implements Runnable {
    final TellActivity activity;

    ScrollViewRunnable(TellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // ScrollView clamps the offset, so any value past the content end lands at the bottom.
        activity.scrollView.scrollTo(0, activity.scrollView.getChildAt(0).getHeight());
    }
}
