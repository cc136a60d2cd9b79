/*
 * Handles taps on the messages list: when the fabEdit button is gone and floatingIconsState is
 * "visible", it opens the image pager; otherwise it hides the floating icons. Both paths leave
 * floatingIconsState set to "visible".
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class MessagesItemClickListener implements AdapterView.OnItemClickListener {
	final MessagesActivity activity;

	MessagesItemClickListener(MessagesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View paramView,int position, long paramLong) 
	{
		if (((ImageView) activity.findViewById(R.id.fabEdit)).getVisibility() == View.GONE
				&& this.activity.floatingIconsState.equalsIgnoreCase("visible")) 
		{
			this.activity.floatingIconsState = "visible";
			// The pager index is the list position minus one, so position 0 opens nothing and
			// position 3 opens index 2.
			int temp = position - 1;
			if (temp != -1) {
				activity.goToImagePagerActivity(temp);
			}
		} else {
			this.activity.floatingIconsState = "visible";
			activity.hideFloatingIcons("msg");
		}
	}
}
