/*
 * Holds the title and subtitle views of one row in the admin topics right-side list, with the
 * adapter that created it.
 */
package com.obdafen.alchetron_topics;

import android.widget.TextView;

class AdminTopicsRightSideViewHolder {
	public TextView title;
	public TextView subtitle;
	final AdminTopicsActivity.RightSideEndlessAdapter adapter;

	AdminTopicsRightSideViewHolder(AdminTopicsActivity.RightSideEndlessAdapter rightSideEndlessAdapter) {
		this.adapter = rightSideEndlessAdapter;
	}

}
