/*
 * Loads a page of another user's topics in the background and appends it to the topics list.
 * loadTopics uses the activity's renderAllTopics or a CommonDataSearch.searchTopics query, and
 * showTopics appends the rows to topicsAdapter and clears the static EndlessListView.isLoading
 * flag. The deciding counters and the context are static fields of OtherUserTopicsActivity, so
 * they are shared by every instance.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class LoadOtherUserTopicsTask extends AsyncTask<String, Void, ArrayList<OtherUserTopicsActivity.OtherUserTopicsValuesModel>> {
    final OtherUserTopicsActivity activity;

    LoadOtherUserTopicsTask(OtherUserTopicsActivity activity) {
        this.activity = activity;
    }

    protected ArrayList<OtherUserTopicsActivity.OtherUserTopicsValuesModel> loadTopics(String... commits) {

        try {
            // renderAllTopics runs while loadedTopicCount is at most 10 and the task is not
            // cancelled. The search runs only when that test fails and rightSideLoadedCount is at
            // most 10. Otherwise an empty list comes back.
            if (OtherUserTopicsActivity.loadedTopicCount <= 10 && !isCancelled())
                return activity.renderAllTopics(activity.loadOffset);
            else if (OtherUserTopicsActivity.rightSideLoadedCount <= 10) {
                activity.rawTopicRows = new ArrayList<String[]>();
                activity.cachedModels = new ArrayList<OtherUserTopicsActivity.OtherUserTopicsValuesModel>();

                activity.rawTopicRows = CommonDataSearch.searchTopics(activity.searchText, activity.loggedInUserId, activity.loadOffset);

                // Every row needs at least 13 values. Each row yields two distinct models: one for
                // cachedModels, which is returned, and one for topicModels, which accumulates all
                // loaded topics.
                for (String[] values : activity.rawTopicRows) {
                    activity.cachedModels.add(new OtherUserTopicsActivity.OtherUserTopicsValuesModel(activity, values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7], values[8], values[9], values[10], values[11], values[12]));
                    activity.topicModels.add(new OtherUserTopicsActivity.OtherUserTopicsValuesModel(activity, values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7], values[8], values[9], values[10], values[11], values[12]));
                }
                return activity.cachedModels;
            }

        } catch (Exception e) {

            // An offline failure posts the no-internet screen without touching isLoading, while an
            // online failure is reported to ACRA. Both fall through to an empty list.
            if (!CommonDataSearch.isInternetAvailable(OtherUserTopicsActivity.activityContext)) {
                activity.runOnUiThread(new OtherUserTopicsRetryRunnable(LoadOtherUserTopicsTask.this));
            } else {
                ACRA.getErrorReporter().handleException(e);
            }
        }
        return new ArrayList<OtherUserTopicsActivity.OtherUserTopicsValuesModel>();
    }

    @Override
    protected ArrayList<OtherUserTopicsActivity.OtherUserTopicsValuesModel> doInBackground(String... commits) {

        return loadTopics(commits);
    }

    protected void showTopics(ArrayList<OtherUserTopicsActivity.OtherUserTopicsValuesModel> topics) {
        super.onPostExecute(topics);
        // No null check guards topicsAdapter here, so it must exist before a non-empty result
        // arrives. Fewer than 10 rows hides the progress bar, and an empty result only hides it.
        if (topics.size() != 0) {
            if (topics.size() < 10)
                activity.loadingProgress.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                activity.topicsAdapter.addAll(topics);
            } else {
                int totalSize = topics.size();
                for (int i = 0; i < totalSize; ++i)
                    activity.topicsAdapter.add(topics.get(i));
            }
            activity.topicsAdapter.notifyDataSetChanged();
            EndlessListView.isLoading = false;
        } else if (topics.size() == 0)
            activity.loadingProgress.setVisibility(View.GONE);

    }

    @Override
    protected void onPostExecute(ArrayList<OtherUserTopicsActivity.OtherUserTopicsValuesModel> commitsModel) {
        showTopics(commitsModel);
    }

    @Override
    protected void onCancelled() {

        super.onCancelled();
        cancel(true);
    }

}
