/*
 * Button handler whose onClick does nothing, so the press only triggers the dialog's standard
 * close; onClick does not use the stored listener.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener{
	
	final PrivateCloudEditClickListener listener;
	
	EmptyDialogClickListener(PrivateCloudEditClickListener privatecloudeditclicklistener){
		super();
		
		listener = privatecloudeditclicklistener;
	}
	public void onClick(DialogInterface dialog,int id){
		
	}

}
