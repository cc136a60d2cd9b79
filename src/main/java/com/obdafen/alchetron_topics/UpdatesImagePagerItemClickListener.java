package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class UpdatesImagePagerItemClickListener implements AdapterView.OnItemClickListener {
	final HomepageUpdatesActivity outer;

	UpdatesImagePagerItemClickListener(
			HomepageUpdatesActivity HomepageUpdatesActivity) {
		this.outer = HomepageUpdatesActivity;
	}

	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {

		// Opens the pager only when box_img is hidden and floatingIconVisibility is "visible". Either way the
		// flag ends as "visible", so a skipped click lets the next one through.
		if (((ImageView) outer.findViewById(R.id.box_img)).getVisibility() == View.GONE
				&& outer.floatingIconVisibility.equalsIgnoreCase("visible")) {

			outer.floatingIconVisibility = "visible";
			arg2 -= 1;
			if (arg2 != -1) {
				outer.goToImagePagerActivity(arg2);
			}

		} else {
			outer.floatingIconVisibility = "visible";
		}

	}
}
