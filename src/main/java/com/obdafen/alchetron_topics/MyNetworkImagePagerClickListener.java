/*
 * Opens the image pager for the tapped network row. The list position is shifted down by one, so a
 * tap at position 0 does nothing.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class MyNetworkImagePagerClickListener implements
		AdapterView.OnItemClickListener {
	final MyNetworkActivity activity;

	MyNetworkImagePagerClickListener(MyNetworkActivity myNetworkActivity) {
		this.activity = myNetworkActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		int pos = position - 1;
		if (pos != -1) {
			activity.goToImagePagerActivity(pos);
		}
	}
}
