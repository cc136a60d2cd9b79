package com.obdafen.grid.utilities;

import android.view.View;

/**
 * The menu icon of a screen about another user: opens or closes that user's side menu.
 */
class BaseActivityMenuClickListener implements View.OnClickListener {

	final BaseActivity activity;

	BaseActivityMenuClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.getSlidingMenu().toggle();
	}
}
