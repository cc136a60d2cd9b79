/*
 * Turns focus on the network screen's search field into a jump to the common search activity.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;

class MyNetworkSearchFocusListener implements View.OnFocusChangeListener {
	final MyNetworkActivity activity;

	MyNetworkSearchFocusListener(MyNetworkActivity myNetworkActivity) {
		this.activity = myNetworkActivity;
	}

	@Override
	public void onFocusChange(View view, boolean isFocussed) {
		if (isFocussed) {
			Intent search = new Intent(
					activity.context,
					CommonSearchActivity.class);
			activity.startActivity(search);
		}
		// Focus is cleared on both gain and loss, so the field never keeps focus and the next
		// focus gain fires the jump again.
		activity.searchEditText.clearFocus();
	}
}
