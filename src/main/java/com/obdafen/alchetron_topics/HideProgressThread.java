/*
 * Hides the network activity's no-internet layout by setting it to GONE whenever run is called.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

class HideProgressThread extends Thread {
	final MyNetworkActivity activity;

	HideProgressThread(MyNetworkActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void run() {

		activity.noInternetLayout.setVisibility(View.GONE);

	}
}
