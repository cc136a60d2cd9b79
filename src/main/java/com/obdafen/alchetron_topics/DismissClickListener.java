/*
 * Dialog button handler that closes the adapter's photo options dialog, found through the photo
 * options listener that created it.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	
	final PhotoOptionsClickListener owner;
	
	DismissClickListener(PhotoOptionsClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.adapter.optionsDialog.dismiss();
	}  		
}
