/*
 * LoadMyShareMessagesCommentsTask runs this on the UI thread after an offline failure, and it
 * shows a fixed no-connection toast.
 */
package com.obdafen.alchetron_topics;

class NoInternetToastRunnable implements Runnable {
    final LoadMyShareMessagesCommentsTask task;


    NoInternetToastRunnable(LoadMyShareMessagesCommentsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        CommonDataSearch.showToast(task.activity.context, "No Internet Connection");
    }
}
