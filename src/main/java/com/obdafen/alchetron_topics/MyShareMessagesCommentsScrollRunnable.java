/*
 * Sets the comment list's scrolling by whether more items can load. When canLoadMore is false, the
 * list stacks from the top with transcript mode disabled (0) and the loading flag is left as it
 * is. Otherwise the list stacks from the bottom with always-scroll mode (2), the adapter is
 * refreshed and ReverseEndlessListView.isLoading is cleared.
 */
package com.obdafen.alchetron_topics;

import com.obdafen.grid.utilities.ReverseEndlessListView;

class MyShareMessagesCommentsScrollRunnable implements Runnable {
    final MyShareMessagesCommentsActivity activity;

    MyShareMessagesCommentsScrollRunnable(MyShareMessagesCommentsActivity myShareMessagesCommentsActivity) {
        activity = myShareMessagesCommentsActivity;
    }

    @Override
    public void run() {
        if (!activity.canLoadMore()) {
            activity.listView.setStackFromBottom(false);
            activity.listView.setTranscriptMode(0);
            return;
        }
        activity.listView.setStackFromBottom(true);
        activity.listView.setTranscriptMode(2);
        activity.adapter.notifyDataSetChanged();
        ReverseEndlessListView.isLoading = false;
    }
}
