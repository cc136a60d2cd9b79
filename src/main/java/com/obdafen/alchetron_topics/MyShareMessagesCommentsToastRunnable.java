/*
 * Shows a fixed No Internet Connection toast in the activity's context when run, as a Runnable
 * that can be handed to runOnUiThread.
 */
package com.obdafen.alchetron_topics;

class MyShareMessagesCommentsToastRunnable implements Runnable {
    final MyShareMessagesCommentsActivity activity;

    MyShareMessagesCommentsToastRunnable(MyShareMessagesCommentsActivity myShareMessagesCommentsActivity) {
        activity = myShareMessagesCommentsActivity;
    }

    @Override
    public void run() {
        CommonDataSearch.showToast(activity.context, "No Internet Connection");
    }
}
