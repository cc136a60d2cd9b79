/*
 * Opens the profile of the user tapped in the right-side network list.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class MyNetworkProfileClickListener implements AdapterView.OnItemClickListener {
	final MyNetworkActivity activity;

	MyNetworkProfileClickListener(MyNetworkActivity myNetworkActivity) {
		this.activity = myNetworkActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Position 0 has no entry. Any later position maps to rightSideValues at position minus
		// one, so position 3 opens the friend at index 2.
		if (position == 0) {
			return;
		}
		String friendId = activity.rightSideValues
				.get(position - 1)
				.getTopicIdOrFrienId();
		activity.goToOtherUserProfile(friendId,
						activity.context,
						activity.swipeRefresh,
						activity.noInternetText,
						activity.noInternetLayout);
	}
}
