/*
 * Ends the members screen's loading state by hiding the main and footer progress bars and showing
 * the leave-group button; it touches views, so it must run on the UI thread.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

class GroupMembersHideLoadingRunnable implements Runnable {

    final GroupMembersActivity activity;

    GroupMembersHideLoadingRunnable(GroupMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingProgressBar.setVisibility(View.GONE);
        activity.footerProgressBar.setVisibility(View.GONE);
        activity.leaveGroupButton.setVisibility(View.VISIBLE);
    }
}
