/*
 * Retry button of the no-connection dialog. When online, it starts a new OtherUserPhotosTask for
 * the same activity; when still offline, it reruns the owning runnable to show a new dialog.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.DialogInterface;

class RetryClickListener4 implements DialogInterface.OnClickListener {
	
	final NoInternetDialogRunnable3 owner;
	private final AlertDialog dialog;
	
	RetryClickListener4(NoInternetDialogRunnable3 owner, AlertDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(CommonDataSearch.isInternetAvailable(owner.task.activity.context)){
			new OtherUserPhotosTask(owner.task.activity).execute(new String[0]);
		}else{
			owner.run();
		}
	}   		
}
