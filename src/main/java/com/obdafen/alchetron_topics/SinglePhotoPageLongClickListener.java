/*
 * On a long press of a single-photo pager image, vibrates for 50 ms and asks the pager adapter to
 * show its Remove dialog for the viewPager's current page, without consuming the event.
 */
package com.obdafen.alchetron_topics;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

class SinglePhotoPageLongClickListener implements View.OnLongClickListener {
	final SinglePhotoPagerAdapter pager;

	SinglePhotoPageLongClickListener(SinglePhotoPagerAdapter pager) {
		this.pager = pager;
	}

	@Override
	public boolean onLongClick(View v) {
		Vibrator vibrator = (Vibrator) this.pager.activity.getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		vibrator.vibrate(50);
		pager.showRemoveDialog(pager.activity.viewPager
				.getCurrentItem());
		return false;
	}
}
