/*
 * Item click listener that opens TopicFilesActivity for the tapped topic, passing its id, name,
 * owner, counts and whether the current user owns it.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * On selecting any grid item
 *
 */
class TopicItemClickListener implements AdapterView.OnItemClickListener {
	final WelcomeToAlchetronActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		// List positions run one ahead of rightSideValuesModels, so position 0 is ignored and
		// position 3 reads index 2.
		if (position < 1) {
			return;
		}
		final String topicUserId = activity.rightSideValuesModels.get(position - 1).getTopicIdOrUserId();
        String userIdOfTopic = activity.rightSideValuesModels.get(position - 1)
				.getVisibility();
        String fileName = ("userTopics" + topicUserId + ".dat");
		// The topic screen opens only when isTopicFileExists accepts the file name
		// userTopics<id>.dat.
		if (activity.isTopicFileExists(fileName, activity.context, activity.swipeRefreshLayout, activity.noInternetText, activity.noInternetLayout))
		{
            String topicName = activity.rightSideValuesModels.get(position - 1).getTopicNameOrFullName();
            String displayableVolts = activity.rightSideValuesModels.get(position - 1).getDisplayableVoltsOrEmail();
            String displayableTopicCommentCount = activity.rightSideValuesModels.get(position - 1).getDisplayableTopicCommentCount();
			Intent intent = new Intent(activity.context, TopicFilesActivity.class);
			intent.putExtra("userid", activity.userId);
			intent.putExtra("topicid", topicUserId);
			// This passes the raw list position, not the model index.
			intent.putExtra("position", position);
			intent.putExtra("topicname", topicName);
			intent.putExtra("topicUserId",userIdOfTopic);
            // Visibility is always sent as WORLD, not the value read from the model.
            intent.putExtra("visibility", "WORLD");
			// The owner id comes from getVisibility, and a case-insensitive match with the current
			// user sets the flag loggedInUser.
			if (userIdOfTopic.equalsIgnoreCase(activity.userId))
			{
				intent.putExtra("flag", "loggedInUser");
			} else
			{
				intent.putExtra("flag", "otherUser");
			}

			intent.putExtra("displayableVolts", displayableVolts);
			intent.putExtra("displayableTopicCommentCount", displayableTopicCommentCount);
			activity.startActivity(intent);
		}
	}

    TopicItemClickListener(WelcomeToAlchetronActivity activity) {
        this.activity = activity;
    }
}
