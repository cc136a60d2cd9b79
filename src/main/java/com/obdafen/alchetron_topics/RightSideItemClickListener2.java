/*
 * Opens another user's profile when a right-side list row is tapped, passing along the activity's
 * context, refresh layout and no-internet views.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class RightSideItemClickListener2 implements AdapterView.OnItemClickListener {
	final MessagesActivity activity;

	RightSideItemClickListener2(MessagesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long paramLong) 
	{
		// Position 0 is ignored; other positions map to rightSideMessages at position minus one,
		// so position 1 reads item 0.
		if (position < 1) {
			return;
		}
		String topicIdOrFromUserId = ((MessagesActivity.MessagesValuesModel)activity.rightSideMessages.get(position - 1)).getTopicIdOrFromUserId();
		activity.goToOtherUserProfile(topicIdOrFromUserId,activity.activityContext, activity.refreshLayout,activity.noInternetText, activity.noInternetLayout);
	}
}
