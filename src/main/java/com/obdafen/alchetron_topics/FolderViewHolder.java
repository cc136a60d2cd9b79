/*
 * Per-row holder of a label and a rounded thumbnail view, plus the right-side adapter it belongs
 * to.
 */
package com.obdafen.alchetron_topics;

import android.widget.TextView;

import com.obdafen.grid.utilities.RoundedImageView;

class FolderViewHolder {
	
	
	public TextView label;
	
	final PrivateCloudActivity.RightSideEndlessAdapter adapter;

	RoundedImageView thumbnail;

	FolderViewHolder(PrivateCloudActivity.RightSideEndlessAdapter rightsideendlessadapter) {
		
		super();
		
		adapter = rightsideendlessadapter;

	}

}
