package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Retry handler: starts a load when online, otherwise shows the dialog anew (the tapped one closes
 * after this) so the user can try again.
 */
class NoInternetRetryListener implements DialogInterface.OnClickListener
{
	private final AlertDialog dialog;
	final NoInternetDialogRunnable2 runnable;
	
	NoInternetRetryListener(NoInternetDialogRunnable2 runnable, AlertDialog dialog)
	{
		
		this.runnable=runnable;
		this.dialog=dialog;
	}

	public void onClick(DialogInterface dialog, int which) 
	{
		boolean isNetAvailable=
				  CommonDataSearch.
				  isInternetAvailable(
						  		runnable.
						  		task.
						  		activity.
						  		context);

		if(isNetAvailable)
	    {
			// A new task is created because an AsyncTask can run only once.
			new TopicFilesLoadTask(runnable.task.activity).execute(new String[0]);
		}
	    else
	    {
		    	runnable.run();
	    }
	}
	

}
