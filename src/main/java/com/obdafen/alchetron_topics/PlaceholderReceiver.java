/*
 * Broadcast receiver for the updates screen that does nothing with any broadcast it receives.
 */
package com.obdafen.alchetron_topics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlaceholderReceiver extends BroadcastReceiver {
	final HomepageUpdatesActivity outer;

	PlaceholderReceiver(HomepageUpdatesActivity HomepageUpdates) {
		this.outer = HomepageUpdates;
	}

	public void onReceive(Context arg0, Intent arg1) {

	}
}
