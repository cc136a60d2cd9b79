/*
 * Loads group members in the background and appends them to GroupMembersActivity's adapter.
 * loadMembers asks the activity for members at its current offset, but only while the static
 * memberCount is at most 10 and the task is not cancelled. Any other case, and any exception,
 * gives an empty list. showMembers runs on the UI thread through onPostExecute: it adds the page
 * only when hasMembers is set, notifies the adapter and clears EndlessListView.isLoading.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class GroupMembersLoaderTask extends AsyncTask<String, Integer, ArrayList<GroupMembersActivity.GroupMembersValuesModel>> {

    final GroupMembersActivity activity;

    GroupMembersLoaderTask(GroupMembersActivity activity) {
        this.activity = activity;
    }

    protected ArrayList<GroupMembersActivity.GroupMembersValuesModel> loadMembers(String... offset) {
        try {
            // memberCount is static, so it is shared across all GroupMembersActivity instances,
            // not just this task's activity.
            if (GroupMembersActivity.memberCount <= 10 && !isCancelled()) {
                return activity.loadGroupMembers(activity.offset);
            }
        } catch (Exception e) {
            // Both failure paths clear isLoading so another load can start. When offline, a
            // no-internet dialog is also posted to the UI thread; otherwise the exception is
            // reported to ACRA.
            if (!CommonDataSearch.isInternetAvailable(activity.context)) {
                EndlessListView.isLoading = false;
                activity.runOnUiThread(new NoInternetDialogRunnable(this));
            } else {
                ACRA.getErrorReporter().handleException(e);
                EndlessListView.isLoading = false;
            }
        }
        return new ArrayList<GroupMembersActivity.GroupMembersValuesModel>();
    }

    protected void showMembers(ArrayList<GroupMembersActivity.GroupMembersValuesModel> tempValues) {
        super.onPostExecute(tempValues);
        // An empty page or missing adapter returns at once, leaving the spinner and isLoading as
        // they were.
        if (tempValues.size() == 0 || activity.adapter == null) {
            return;
        }
        // A short page of fewer than 10 members, such as 4, is the last one, so the spinner is
        // hidden.
        if (tempValues.size() < 10) {
            activity.loadingProgressBar.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // With hasMembers false nothing is added, yet the adapter is still notified and
            // isLoading is still cleared.
            if (activity.hasMembers) {
                activity.adapter.addAll(tempValues);
            }
        } else {
            if (activity.hasMembers) {
                for (int index = 0; index < tempValues.size(); index++) {
                    activity.adapter.add(tempValues.get(index));
                }
            }
        }
        activity.adapter.notifyDataSetChanged();
        EndlessListView.isLoading = false;
    }

    @Override
    protected ArrayList<GroupMembersActivity.GroupMembersValuesModel> doInBackground(String... offset) {
        return this.loadMembers(offset);
    }

    @Override
    protected void onPostExecute(ArrayList<GroupMembersActivity.GroupMembersValuesModel> tempValues) {
        this.showMembers(tempValues);
    }
}
