/*
 * Tapping a page's remove text immediately deletes the pager's current entry through the adapter's
 * removeImage, without a confirmation dialog.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

class PrivateCloudRemoveClickListener implements View.OnClickListener {
	final PrivateCloudPagerAdapter pager;

	PrivateCloudRemoveClickListener(PrivateCloudPagerAdapter pager) {
		this.pager = pager;
	}

	@Override
	public void onClick(View v) {
		this.pager.removeImage(this.pager.activity.pager
				.getCurrentItem());
	}
}
