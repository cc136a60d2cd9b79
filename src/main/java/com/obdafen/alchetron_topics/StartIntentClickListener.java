/*
 * Dialog button listener that starts the Intent given at construction from the updates activity
 * when clicked.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;
import android.content.Intent;

class StartIntentClickListener implements DialogInterface.OnClickListener {

	final HomepageUpdatesActivity outer;
	private final Intent intent;

	StartIntentClickListener(
			HomepageUpdatesActivity HomepageUpdatesActivity,
			Intent volts_help_intent) {
		this.outer = HomepageUpdatesActivity;
		this.intent = volts_help_intent;
	}

	public void onClick(DialogInterface arg0, int arg1) {
		outer.startActivity(intent);
	}
}
