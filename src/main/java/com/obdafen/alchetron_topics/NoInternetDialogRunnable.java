/*
 * Shows the no-internet alert for the group members loader. Its message comes from the
 * INTERNET_CONNECTION_MSG setting, and its single OK button is wired to RetryClickListener.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

class NoInternetDialogRunnable implements Runnable {
	final GroupMembersLoaderTask outer;

	NoInternetDialogRunnable(GroupMembersLoaderTask groupMembersLoaderTask) {
		this.outer = groupMembersLoaderTask;
	}

	public void run() {
		// The builder needs a UI context, which is why this work is wrapped in a Runnable and can
		// be posted to the main thread.
		final AlertDialog.Builder no_internet_dialog = new AlertDialog.Builder(new ContextThemeWrapper(outer.activity.context, R.style.AlertDialogCustom));
		AlertDialog ok_dialog = no_internet_dialog.create();
		ok_dialog.setMessage(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
		// The listener receives this dialog and this runnable, so a retry can show a fresh alert.
		ok_dialog.setButton("OK", new RetryClickListener(this, ok_dialog));
		ok_dialog.show();
	}
}
