package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class UpdatesProfileItemClickListener implements AdapterView.OnItemClickListener {
	final HomepageUpdatesActivity outer;

	UpdatesProfileItemClickListener(
			HomepageUpdatesActivity HomepageUpdatesActivity) {
		this.outer = HomepageUpdatesActivity;
	}

	/**
	 * List positions are one ahead of rightSideModels indices. The item's getFileUrlBigOrRatedUserId
	 * value is the profile that opens.
	 */
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		if (arg2 < 1) {
			return;
		}
		String otherUserId = ((HomepageUpdatesActivity.HomePageUpdatesValuesModel) outer.rightSideModels
				.get(arg2 - 1)).getFileUrlBigOrRatedUserId();
		outer.goToOtherUserProfile(otherUserId, outer.context,
				outer.swipeRefreshLayout, outer.noInternetText,
				outer.loadingLayout);
	}
}
