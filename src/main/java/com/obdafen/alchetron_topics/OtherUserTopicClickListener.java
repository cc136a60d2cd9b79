/*
 * Opens TopicFilesActivity for a tapped topic of the right-side topic list, but only after
 * isTopicFileExists accepts the topic's file name. All topic data is read from rightSideModels at
 * position - 1. The extras carry the ids, name, counts and an ownership flag.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OtherUserTopicClickListener implements AdapterView.OnItemClickListener {
    final OtherUserTopicsActivity activity;

    OtherUserTopicClickListener(OtherUserTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted by one before indexing, so position 1 reads model 0, and
        // that same shifted index is passed on as the position extra.
        int itemPosition = position - 1;
        String topicId = ((OtherUserTopicsActivity.OtherUserTopicsValuesModel) activity.rightSideModels.get(itemPosition)).getTopicId();
        String topicName = ((OtherUserTopicsActivity.OtherUserTopicsValuesModel) activity.rightSideModels.get(itemPosition)).getTopicName();
        String volts = ((OtherUserTopicsActivity.OtherUserTopicsValuesModel) activity.rightSideModels.get(itemPosition)).getDisplayableVolts();
        String topicPostCount = ((OtherUserTopicsActivity.OtherUserTopicsValuesModel) activity.rightSideModels.get(itemPosition)).getDisplayableTopicCommentCount();

        String visibility = ((OtherUserTopicsActivity.OtherUserTopicsValuesModel) activity.rightSideModels.get(itemPosition)).getVisibility();
        // For topic id 42 the file name is userTopics42.dat.
        String fileName = "userTopics" + topicId + ".dat";


        if (activity.isTopicFileExists(fileName, OtherUserTopicsActivity.activityContext, activity.swipeRefresh, activity.noInternetText, activity.retryLayout)) {

            Intent topicFiles = new Intent(OtherUserTopicsActivity.activityContext, TopicFilesActivity.class);
            topicFiles.putExtra("userid", activity.loggedInUserId);
            topicFiles.putExtra("topicid", topicId);

            topicFiles.putExtra("position", itemPosition);
            topicFiles.putExtra("topicname", topicName);


            // topicUserId is filled from getVisibility, while the visibility extra is always the
            // fixed value WORLD.
            topicFiles.putExtra("topicUserId", visibility);

            topicFiles.putExtra("visibility", "WORLD");

            // flag is loggedInUser when getVisibility equals the logged-in user id, ignoring case,
            // and otherUser otherwise.
            if ((((OtherUserTopicsActivity.OtherUserTopicsValuesModel) activity.rightSideModels.get(itemPosition)).getVisibility().equalsIgnoreCase(activity.loggedInUserId)))
                topicFiles.putExtra("flag", "loggedInUser");
            else
                topicFiles.putExtra("flag", "otherUser");


            topicFiles.putExtra("displayableVolts", volts);
            topicFiles.putExtra("displayableTopicCommentCount", topicPostCount);
            activity.startActivity(topicFiles);
        } else {
            // When the file check fails, nothing is opened.
            return;
        }
    }
}
