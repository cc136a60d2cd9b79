package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class TopicsPositionClickListener implements AdapterView.OnItemClickListener
{
	
	final TopicsActivity activity;

	TopicsPositionClickListener(TopicsActivity activity)
	{
		
		this.activity=activity;
	}

	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3)
	{
		
		activity.savedPosition=position;
        int position_changed=position-1;
        
        // Position 0 maps to -1 and is ignored; any other click opens the files screen for entry
        // position-1.
        if(position_changed!=-1)
        {
        	activity.goToTopicsFilesActivity(position_changed);
	    }
	    
	}

}
