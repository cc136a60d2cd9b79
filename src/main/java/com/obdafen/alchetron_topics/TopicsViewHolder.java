package com.obdafen.alchetron_topics;

import android.widget.TextView;

/**
 * Holds a topic row's name and detail text views, tied to its adapter.
 */
class TopicsViewHolder 
{
	
	public TextView initialView, titleView;
	final TopicsActivity.RightSideEndlessAdapter adapter;

	TopicsViewHolder(TopicsActivity.RightSideEndlessAdapter adapter)
	{
		
		this.adapter=adapter;
	}

}
