/*
 * Turns a list tap into an image pager launch. The position is reduced by one, so position 0
 * becomes -1 and is ignored, while position 4 opens index 3.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class ImagePagerItemClickListener2 implements AdapterView.OnItemClickListener {
	
	final PrivateCloudFilesActivity activity;
	
	ImagePagerItemClickListener2(PrivateCloudFilesActivity privatecloudfilesactivity2){
		super();
		
		activity = privatecloudfilesactivity2;
		
		
	}
	
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
       i--;
       
       if(i != -1)
       activity.goToImagePagerActivity(i);
    }

}
