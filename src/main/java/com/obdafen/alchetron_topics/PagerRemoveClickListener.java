/*
 * The remove button on a pager page deletes the pager's current page at once, with no confirmation
 * dialog.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

class PagerRemoveClickListener implements View.OnClickListener {
	
	final PhotoPagerAdapter owner;
	
	PagerRemoveClickListener(PhotoPagerAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.removePhoto(owner.activity.photoPager.getCurrentItem());
	}
}
