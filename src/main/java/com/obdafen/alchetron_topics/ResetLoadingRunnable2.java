/*
 * Clears the static ReverseEndlessListView.isLoading flag, the same flag
 * LoadMyShareMessagesCommentsTask clears, so the comment list may request another page.
 */
package com.obdafen.alchetron_topics;

import com.obdafen.grid.utilities.ReverseEndlessListView;

class ResetLoadingRunnable2 implements Runnable {
    final MyShareMessagesCommentsActivity.SendNewCommentAsyncTask task;

    ResetLoadingRunnable2(MyShareMessagesCommentsActivity.SendNewCommentAsyncTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ReverseEndlessListView.isLoading = false;
    }

}
