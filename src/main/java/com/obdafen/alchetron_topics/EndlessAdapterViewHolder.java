package com.obdafen.alchetron_topics;

import android.widget.TextView;

/*
 * Holds the text views of one row of the endless adapter.
 */

class EndlessAdapterViewHolder {
	TextView titleView;
	TextView detailView;
	TextView timeView;
	final AdminTopicsActivity.EndlessAdapter adapter;
	
	EndlessAdapterViewHolder(AdminTopicsActivity.EndlessAdapter endlessAdapter){
		adapter = endlessAdapter;
	}	
}
