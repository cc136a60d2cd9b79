/*
 * Opens another user's profile screen from a tapped queries row, passing the search user id as
 * otherUseridForDetails.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class QueryItemClickListener implements AdapterView.OnItemClickListener{
	
    final  QueriesActivity activity;
	
	QueryItemClickListener(QueriesActivity queriesactivity){
		super();
		
		activity = queriesactivity;
		
	}
	
	public void onItemClick(AdapterView adapterview, View view, int i, long l){
			
		// Position 0 returns before savedSelection is touched; position 2 stores 2 and reads
		// rightSideBackup index 1.
		if (i < 1) {
			return;
		}
		
		activity.savedSelection =  i;
		
		  String id = activity.rightSideBackup.get(i-1).getSearchUserid();
			 
			 
		Intent intent= new Intent(activity.context,UserPhotoOtherUserActivity.class); 
		 
		intent.putExtra("otherUseridForDetails", id);
			    
		activity.startActivity(intent);	 
			
	}
}
