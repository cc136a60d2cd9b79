/*
 * Dialog button handler whose click takes no action; it only holds the photo options listener that
 * created it.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	
	final PhotoOptionsClickListener owner;
	
	CancelClickListener(PhotoOptionsClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {

	}   		
}
