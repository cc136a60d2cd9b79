/*
 * A long press on a pager image vibrates for 50 ms, then asks the owning adapter to show its
 * remove dialog for the pager's current page.
 */
package com.obdafen.alchetron_topics;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

class PagerItemLongClickListener implements View.OnLongClickListener {
	
	final PhotoPagerAdapter owner;
	
	PagerItemLongClickListener(PhotoPagerAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onLongClick(View v) {
		Vibrator vibe = (Vibrator) owner.activity.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		vibe.vibrate(50); 
		// The page index comes from the pager, not from the pressed view.
		owner.showRemoveDialog(owner.activity.photoPager.getCurrentItem());
		return false;
	}
}
