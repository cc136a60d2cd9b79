package com.obdafen.grid.utilities;

import android.view.View;

/**
 * The menu icon of a logged-in user's screen: opens or closes the side menu.
 */
class BaseActivitySlidingMenuListener implements View.OnClickListener {

	final BaseActivity activity;

	BaseActivitySlidingMenuListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.getSlidingMenu().toggle();
	}
}
