/*
 * Opens the profile of the user tapped in the right-side request list.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class MyRequestProfileClickListener implements AdapterView.OnItemClickListener {
	final MyRequestActivity activity;

	MyRequestProfileClickListener(MyRequestActivity myRequestActivity) {
		this.activity = myRequestActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Positions below 1 have no entry. Position n maps to rightSideModels at index n - 1, so
		// position 1 opens index 0.
		if (position < 1) {
			return;
		}
		String friendId = activity.rightSideModels
				.get(position - 1)
				.getTopicIdOrFrienId();
		activity.goToOtherUserProfile(friendId,
						activity.context,
						activity.swipeRefresh,
						activity.refreshText,
						activity.searchBox);
	}
}
