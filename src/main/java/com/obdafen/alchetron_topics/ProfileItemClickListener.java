/*
 * Opens another user's profile from the notifications side list. Positions below 1 are ignored,
 * and position n reads entry n-1 of rightSideNotifications.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class ProfileItemClickListener implements AdapterView.OnItemClickListener {
	final HomeNotificationsActivity outer;

	ProfileItemClickListener(HomeNotificationsActivity homeNotificationsActivity) {
		this.outer = homeNotificationsActivity;
	}

	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		if (arg2 < 1) {
			return;
		}
		String topicIdOrOtherUserPic = ((HomeNotificationsActivity.notificationsValuesModel) outer.rightSideNotifications
				.get(arg2 - 1)).getTopicIdOrOtherUserPic();
		outer.goToOtherUserProfile(topicIdOrOtherUserPic, outer.context, outer.swipeRefresh, outer.noInternetText,
				outer.noInternetLayout);
	}
}
