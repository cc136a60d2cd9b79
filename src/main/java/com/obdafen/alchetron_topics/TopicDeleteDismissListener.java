package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class TopicDeleteDismissListener implements DialogInterface.OnClickListener
{
	
	final TopicDeleteClickListener parent;

	TopicDeleteDismissListener(TopicDeleteClickListener parent)
	{
		
		this.parent=parent;
	}

	public void onClick(DialogInterface dialog, int which) 
	{
		
		// Closes the adapter's dialog field, not the clicked dialog passed in.
		parent.adapter.dialog.dismiss();
		
	}

}
