/*
 * Opens the image pager for a tapped row, shifting positions down by one. Position 0 becomes -1
 * and is ignored, and position 3 opens index 2.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class ImagePagerItemClickListener implements AdapterView.OnItemClickListener {
	final HomeNotificationsActivity outer;

	ImagePagerItemClickListener(HomeNotificationsActivity homeNotificationsActivity) {
		this.outer = homeNotificationsActivity;
	}

	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		arg2 -= 1;
		if (arg2 != -1) {
			outer.goToImagePagerActivity(arg2);
		}
	}
}
