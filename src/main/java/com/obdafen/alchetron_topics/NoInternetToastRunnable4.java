/*
 * Shows a "No Internet Connection" toast; the comments load task posts it to the UI thread from
 * its background work.
 */
package com.obdafen.alchetron_topics;

class NoInternetToastRunnable4 implements Runnable {
    final UserPhotosCommentsLoadTask loadTask;

    NoInternetToastRunnable4(UserPhotosCommentsLoadTask userPhotosCommentsLoadTask) {
        this.loadTask = userPhotosCommentsLoadTask;
    }

    public void run() {
        CommonDataSearch.showToast(this.loadTask.activity.context, "No Internet Connection");
    }
}
