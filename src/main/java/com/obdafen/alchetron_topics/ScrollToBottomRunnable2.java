/*
 * Pins the comment list to its bottom with always-scroll transcript mode when the last page had
 * exactly 10 rows or canLoadMore() is true. This undoes the stack-from-top, no-transcript settings
 * that showComments applies when older comments are prepended.
 */
package com.obdafen.alchetron_topics;

import android.widget.ListView;

class ScrollToBottomRunnable2 implements Runnable {
    final MyShareMessagesCommentsActivity.SendNewCommentAsyncTask task;

    ScrollToBottomRunnable2(MyShareMessagesCommentsActivity.SendNewCommentAsyncTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.lastLoadCount == 10) {
            task.activity.listView.setStackFromBottom(true);
            task.activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        } else if (task.activity.canLoadMore()) {
            task.activity.listView.setStackFromBottom(true);
            task.activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
    }
}
