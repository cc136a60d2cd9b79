package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class TopicEditDialogCancelListener implements DialogInterface.OnClickListener
{
	
	final TopicEditClickListener parent;

	TopicEditDialogCancelListener(TopicEditClickListener parent)
	{
		
		this.parent=parent;
	}

	/**
	 * Does nothing; a button click alone closes the dialog.
	 */
	public void onClick(DialogInterface dialog, int which) 
	{
		
		
	}

	

}
