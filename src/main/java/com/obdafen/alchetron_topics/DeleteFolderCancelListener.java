/*
 * Negative-button handler for the delete-folder prompt that closes the activity's shared dialog,
 * reached through the click listener's adapter.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class DeleteFolderCancelListener implements DialogInterface.OnClickListener{
	
final DeleteFolderClickListener listener;
	
	
	DeleteFolderCancelListener(DeleteFolderClickListener deletefolderclicklistener){
		super();
		
		listener = deletefolderclicklistener;
		
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		listener.adapter.activity.dialog.dismiss();
	}

}
