/*
 * Sends the updates screen's search box to CommonSearchActivity when it gains focus, instead of
 * typing in place.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;

class UpdatesSearchFocusListener implements View.OnFocusChangeListener {
	final HomepageUpdatesActivity outer;

	UpdatesSearchFocusListener(HomepageUpdatesActivity HomepageUpdatesActivity) {
		this.outer = HomepageUpdatesActivity;
	}

	public void onFocusChange(View arg0, boolean arg1) {
		if (arg1) {
			Intent intent = new Intent(this.outer.context,
					CommonSearchActivity.class);
			this.outer.startActivity(intent);
		}
		// Focus is always dropped, so the box never stays focused and the next tap fires the
		// listener again.
		this.outer.searchBox.clearFocus();
	}

}
