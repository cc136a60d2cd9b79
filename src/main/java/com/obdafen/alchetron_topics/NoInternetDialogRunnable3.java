/*
 * Shows a themed dialog with the configured no-connection message and a single Retry button
 * handled by RetryClickListener4. The other-user photos task posts it to the UI thread when
 * loading fails offline.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

class NoInternetDialogRunnable3 implements Runnable {
	
	final OtherUserPhotosTask task;
	
	NoInternetDialogRunnable3(OtherUserPhotosTask task){
		this.task = task;
	}
	
	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(task.activity.context, R.style.AppCompatAlertDialogStyle));
		final AlertDialog popUpDialog = builder.create();
		popUpDialog.setMessage(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
		// While still offline, Retry runs this again for a new dialog.
		popUpDialog.setButton(String.valueOf("Retry"), new RetryClickListener4(this, popUpDialog));		
		popUpDialog.show();		
	}
}
