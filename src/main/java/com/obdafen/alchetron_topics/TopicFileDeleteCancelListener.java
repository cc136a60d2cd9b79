package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class TopicFileDeleteCancelListener implements DialogInterface.OnClickListener 
{
	
	final TopicFilesActivity.EndlessAdapter adapter;

	TopicFileDeleteCancelListener(TopicFilesActivity.EndlessAdapter adapter)
	{
		
		this.adapter=adapter;
	}

	/**
	 * Does nothing; the dialog closes on its own after a button click.
	 */
	public void onClick(DialogInterface dialogInterface, int i) 
	{
		
	}

}
