/*
 * On a long press in the pager, it vibrates for 50 ms and asks the adapter to show the remove
 * dialog for the current page. It returns false, so the press is not consumed.
 */
package com.obdafen.alchetron_topics;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

class PagerLongClickListener implements View.OnLongClickListener {
	
	final ImagePagerAdapter2 adapter;

	PagerLongClickListener(ImagePagerAdapter2 adapter) {
		super();
		this.adapter=adapter;
	}

	@Override
	public boolean onLongClick(final View v) {
		
		//Showing short vibrate
		
		Vibrator vibe = (Vibrator) adapter.activity.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		vibe.vibrate(50);
		
		adapter.showRemoveDialog(adapter.activity.pager.getCurrentItem());
		
		return false;
	}

}
