/*
 * Stores the raw tapped position in savedSelection, then opens the image pager one index lower.
 * Position 0 is saved but opens nothing, while position 5 opens index 4.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class QueryImageClickListener implements AdapterView.OnItemClickListener {
	
    final QueriesActivity activity;
	
	  QueryImageClickListener(QueriesActivity queriesactivity1){
		    
		    super();
		    
		    activity = queriesactivity1;
		  
	  }
	  
	  public void onItemClick(AdapterView adapterview, View view, int i, long l)
	    {
	        activity.savedSelection =  i;
	       
	       i--;
	       
	       if(i != -1)
	       
	       activity.goToImagePagerActivity(i);
	    }

}
