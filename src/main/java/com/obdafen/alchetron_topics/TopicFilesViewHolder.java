package com.obdafen.alchetron_topics;

import android.widget.TextView;

/**
 * Holds a file row's name and detail text views, tied to its adapter.
 */
class TopicFilesViewHolder 
{
	
	public TextView initialView, labelView;
	final TopicFilesActivity.RightSideEndlessAdapter adapter;

	TopicFilesViewHolder(TopicFilesActivity.RightSideEndlessAdapter adapter)
	{
		
		this.adapter=adapter;
	}

}
