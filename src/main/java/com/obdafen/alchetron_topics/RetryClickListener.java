package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final NoInternetDialogRunnable outer;
	private final AlertDialog ok_dialog;

	RetryClickListener(NoInternetDialogRunnable no_internet_dialog_runnable, AlertDialog ok_dialog) {
		this.outer = no_internet_dialog_runnable;
		this.ok_dialog = ok_dialog;
	}

	/**
	 * When online, reloads group members with a fresh task. Otherwise it shows the dialog again (a
	 * new one, as the tapped one closes after this), so the user can keep retrying.
	 */
	public void onClick(DialogInterface arg0, int arg1) {
		if (CommonDataSearch.isInternetAvailable(this.outer.outer.activity.context)) {
			new GroupMembersLoaderTask(this.outer.outer.activity).execute(new String[0]);
		} else {
			outer.run();
		}
	}
}
