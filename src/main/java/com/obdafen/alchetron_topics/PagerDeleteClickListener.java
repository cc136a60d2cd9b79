/*
 * When clicked, it removes the pager's current page through the adapter's removeItem, without
 * asking for confirmation.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

class PagerDeleteClickListener implements View.OnClickListener {
	
	
	final ImagePagerAdapter2 adapter;

	PagerDeleteClickListener(ImagePagerAdapter2 adapter) {
		super();
		this.adapter=adapter;
	}

	public void onClick(View v) {
		
		adapter.removeItem(adapter.activity.pager.getCurrentItem());
		
		
	}

}
