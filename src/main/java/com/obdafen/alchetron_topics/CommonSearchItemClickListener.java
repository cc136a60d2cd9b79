/*
 * Opens the image pager for a tapped search row, shifting the list position down by one so the row
 * matches its result index.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class CommonSearchItemClickListener implements AdapterView.OnItemClickListener
{
	final CommonSearchActivity activity;
	CommonSearchItemClickListener(CommonSearchActivity commonTopicsActivity)
	{
		activity=commonTopicsActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, final View view,int position, long id) 
	{
		// Position 0 gives -1 and opens nothing; position 3 opens result 2.
		int index=position-1;
		if(index!=-1)
		{
			activity.goToImagePagerActivity(index);
		}
		
	}
}
