package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

/**
 * Builds and shows a Retry dialog with the configured no-connection message, so it has to run on
 * the UI thread.
 */
class NoInternetDialogRunnable2 implements Runnable
{
	
	final TopicFilesLoadTask task;

	NoInternetDialogRunnable2(TopicFilesLoadTask task)
	{
		
		this.task=task;
	}

	public void run()
	{
		
		AlertDialog alertDialog = new AlertDialog.Builder(
				new ContextThemeWrapper(task.activity.context, R.style.CustomAlertNONE)).create();			
		alertDialog.setMessage(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
		alertDialog.setButton(String.valueOf("Retry"), new NoInternetRetryListener(this,alertDialog));
		alertDialog.show();
	   
	}

}
