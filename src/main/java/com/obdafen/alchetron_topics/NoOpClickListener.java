/*
 * Dialog button listener for the updates screen that ignores the click, leaving only the dialog's
 * automatic close.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

	final HomepageUpdatesActivity outer;

	NoOpClickListener(
			HomepageUpdatesActivity HomepageUpdatesActivity) {
		this.outer = HomepageUpdatesActivity;
	}

	public void onClick(DialogInterface arg0, int arg1) {

	}
}
