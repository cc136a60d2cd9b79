/*
 * Opens the topic files screen for a tapped row in the admin topics list. The row position is
 * mapped to an index in the activity's topicsList. The screen starts only when the activity
 * reports that the topic's local file exists. The topic's id, name, counts and owner id are passed
 * as intent extras, along with a flag that says whether the owner is the logged-in user.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * <p>ADMIN TOPIC CLICK LISTENER</p>
 */
class AdminTopicItemClickListener implements AdapterView.OnItemClickListener{
    final AdminTopicsActivity activity;
    AdminTopicItemClickListener(AdminTopicsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id)
    {
        // The list's row positions run one ahead of topicsList indexes, so row 1 reads element 0.
        // The shifted value is also what is sent as the "position" extra.
        position = position - 1;
        String topicId = activity.topicsList.get(position).getTopicId();
        String fileName = "userTopics"+topicId+".dat";
        // The file name is built from the topic id, so topic "42" checks "userTopics42.dat". The
        // refresh layout, no-internet text and retry layout are passed to the activity's check
        // together with the context.
        boolean isFileExists = activity.isTopicFileExists(fileName, activity.context,activity.swipeRefreshLayout,activity.noInternetText,activity.retryLayout);
        if(isFileExists)
        {
            // The topic's owner id is read through getVisibility(). It is compared with the
            // logged-in user id below and also sent as "topicUserId".
            String topicUserId = activity.topicsList.get(position).getVisibility();
            String topicName = activity.topicsList.get(position).getTopicName();
            String displayableVolts = activity.topicsList.get(position).getDisplayableVolts();
            String displayableTopicCommentCount = activity.topicsList.get(position).getDisplayableTopicCommentCount();
            activity.topicFilesIntent = new Intent(activity.context, TopicFilesActivity.class );
            activity.topicFilesIntent.putExtra("userid", activity.userId);
            activity.topicFilesIntent.putExtra("topicid", topicId);
            activity.topicFilesIntent.putExtra("position", position);
            activity.topicFilesIntent.putExtra("topicname", topicName);
            activity.topicFilesIntent.putExtra("topicUserId", topicUserId);
            // The "visibility" extra is always "WORLD", whatever the topic holds.
            activity.topicFilesIntent.putExtra("visibility", "WORLD");
            // The comparison ignores case, so "AB12" matches "ab12" and gives the "loggedInUser"
            // flag. Any other value gives "otherUser".
            if(topicUserId.equalsIgnoreCase(activity.userId))
            {
                activity.topicFilesIntent.putExtra("flag", "loggedInUser");
            }
            else
            {
                activity.topicFilesIntent.putExtra("flag", "otherUser");
            }
            activity.topicFilesIntent.putExtra("displayableVolts", displayableVolts);
            activity.topicFilesIntent.putExtra("displayableTopicCommentCount", displayableTopicCommentCount);
            activity.startActivity(activity.topicFilesIntent);
        }
    }
}
