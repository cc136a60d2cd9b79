/*
 * Dialog button handler that closes the activity's shared dialog, reached through the edit click
 * listener's adapter; it ignores both the dialog argument and the button id.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{
	
	
	final PrivateCloudEditClickListener listener;
	
	DialogDismissListener(PrivateCloudEditClickListener privatecloudeditclicklistener){
		super();
		
		listener = privatecloudeditclicklistener;
	}
	
	public void onClick(DialogInterface dialog,int id){
		listener.adapter.activity.dialog.dismiss();
	}

}
