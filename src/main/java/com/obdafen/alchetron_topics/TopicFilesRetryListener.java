package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * Retry button handler: reloads topic files when a connection is present, otherwise shows the same
 * dialog again once the button has closed it.
 */
class TopicFilesRetryListener implements DialogInterface.OnClickListener
{
	private final AlertDialog dialog;
	final TopicFilesActivity activity;
	
	TopicFilesRetryListener(TopicFilesActivity activity, AlertDialog dialog)
	{
		
		this.activity=activity;
		this.dialog=dialog;
		
	}

	public void onClick(DialogInterface dialog, int which) 
	{
		boolean isNetAvailable=CommonDataSearch.isInternetAvailable(activity.context);
	    if(isNetAvailable)
	    {
		    	new TopicFilesLoadTask(activity).execute(new String[0]);	    	
	    }
	    else
	    {
		    new Handler().post(new Runnable() {
			    public void run() {
				    TopicFilesRetryListener.this.dialog.show();
			    }
		    });
	    }	
	}

	
}
