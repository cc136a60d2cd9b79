/*
 * Negative-button handler for the delete-file confirmation; its onClick does nothing, so pressing
 * it only lets the dialog close in the usual way.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class DeleteFileCancelListener implements DialogInterface.OnClickListener{
	
final PrivateCloudFilesActivity.EndlessAdapter adapter;
	
	
	DeleteFileCancelListener(PrivateCloudFilesActivity.EndlessAdapter endlessadapter){
		super();
		
		adapter = endlessadapter;
		
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		
	}

}
