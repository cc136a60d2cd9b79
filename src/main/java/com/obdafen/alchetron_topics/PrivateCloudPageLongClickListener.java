/*
 * On a long press of a private-cloud pager image, vibrates for 50 ms and asks the owning adapter
 * to show its Remove dialog for the pager's current page.
 */
package com.obdafen.alchetron_topics;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

class PrivateCloudPageLongClickListener implements View.OnLongClickListener {
	final PrivateCloudPagerAdapter pager;

	PrivateCloudPageLongClickListener(PrivateCloudPagerAdapter pager) {
		this.pager = pager;
	}

	@Override
	public boolean onLongClick(View v) {
		Vibrator vibrator = (Vibrator) this.pager.activity.getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		vibrator.vibrate(50);
		this.pager.showRemoveDialog(this.pager.activity.pager
				.getCurrentItem());
		// Returning false leaves the long press unconsumed, so other handlers on the view still
		// receive it.
		return false;
	}
}
