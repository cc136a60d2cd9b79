/*
 * Opens the file pager for a tapped file row, but only when the default topic image is hidden and
 * the floating icons are marked visible. Every click leaves floatingIconsState as "visible".
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class FileItemClickListener implements AdapterView.OnItemClickListener {
	
	final TopicFilesActivity activity;	
	
	FileItemClickListener(TopicFilesActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		boolean defaultImageStatus;
		// A GONE TopicImage is the condition that allows a tap to open the pager.
		defaultImageStatus = ((ImageView) activity.findViewById(R.id.TopicImage)).getVisibility() == View.GONE;
		if(defaultImageStatus && activity.floatingIconsState.equalsIgnoreCase("visible")) {
		    activity.floatingIconsState = "visible";
		    // Row positions are shifted by one. Position 3 opens file index 2, and position 0
		    // gives -1 and opens nothing.
		    int refPosition = position - 1;
			if(refPosition!=-1){
				activity.goToTopicsFilesPagerActivity(refPosition);
			}
		}
		else {
		    // A click that does not open the pager still resets the state, so the next click can
		    // open it if the image is gone.
		    activity.floatingIconsState = "visible";
		}			
	}
}
