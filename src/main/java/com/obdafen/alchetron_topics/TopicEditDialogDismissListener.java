package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class TopicEditDialogDismissListener implements DialogInterface.OnClickListener
{
	
	final TopicEditClickListener parent;

	TopicEditDialogDismissListener(TopicEditClickListener parent)
	{
		
		this.parent=parent;
	}

	public void onClick(DialogInterface dialog, int which) 
	{
		
		// Closes the adapter's dialog field rather than the clicked dialog passed in.
		parent.adapter.dialog.dismiss();
	}

}
