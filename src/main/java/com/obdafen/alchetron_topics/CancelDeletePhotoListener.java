/*
 * Negative button of the delete-photo confirmation; it closes the adapter's photo options dialog,
 * reached through the listener that built the confirmation.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class CancelDeletePhotoListener implements DialogInterface.OnClickListener {
	
	final DeletePhotoClickListener owner;
	
	CancelDeletePhotoListener(DeletePhotoClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		owner.adapter.optionsDialog.dismiss();
	}   		
}
