/*
 * Sends the notifications screen's search field to CommonSearchActivity when it gains focus,
 * instead of typing in place.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;

class NotificationsSearchFocusListener implements View.OnFocusChangeListener {
	final HomeNotificationsActivity outer;

	NotificationsSearchFocusListener(HomeNotificationsActivity homeNotificationsActivity) {
		this.outer = homeNotificationsActivity;
	}

	public void onFocusChange(View arg0, boolean arg1) {
		if (arg1) {
			Intent intent = new Intent(this.outer.context, CommonSearchActivity.class);
			this.outer.startActivity(intent);
		}
		// Focus is always dropped, so the field never stays focused and the next tap fires the
		// listener again.
		this.outer.searchEditText.clearFocus();
	}
}
