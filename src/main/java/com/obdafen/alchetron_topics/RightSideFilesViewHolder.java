/*
 * Per-row holder for the right-side files list, keeping a label, a rounded thumbnail and the
 * adapter it belongs to.
 */
package com.obdafen.alchetron_topics;

import android.widget.TextView;

import com.obdafen.grid.utilities.RoundedImageView;

class RightSideFilesViewHolder {
	
	public TextView label;
	
	final PrivateCloudFilesActivity.RightSideEndlessAdapter adapter;

	RoundedImageView thumbnail;

	RightSideFilesViewHolder(PrivateCloudFilesActivity.RightSideEndlessAdapter privatecloudfilesrightsideendlessadapter) {
		
		super();
		
		adapter = privatecloudfilesrightsideendlessadapter;

	}

}
