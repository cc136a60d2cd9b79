package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener{

    final  PrivateCloudFilesActivity activity;
	
	SearchFocusListener(PrivateCloudFilesActivity privatecloudfilesactivity1){
		super();
		
		activity = privatecloudfilesactivity1;
		
	}
	
	public void onFocusChange(View view,boolean focus){
		
		if(focus){
			
			Intent intent = new Intent(activity.context,CommonSearchActivity.class);
	  		
	  		activity.startActivity(intent);	
		}
		
		activity.searchEditText.clearFocus();
	}

	
}
