/*
 * Remove button of the pager's confirmation dialog. It removes the photo at the position captured
 * when the dialog opened, then closes the dialog.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.view.View;

class PagerRemoveConfirmListener implements View.OnClickListener {
	
	final PhotoPagerAdapter owner;
	private final int position;
	private final AlertDialog dialog;
	
	PagerRemoveConfirmListener(PhotoPagerAdapter owner, int position, AlertDialog dialog) {
		this.owner = owner;
		this.position = position;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// position was fixed when the dialog was built, so changing pages in between does not
		// change which photo is removed.
		owner.removePhoto(position);	
		dialog.dismiss();
	}
}
