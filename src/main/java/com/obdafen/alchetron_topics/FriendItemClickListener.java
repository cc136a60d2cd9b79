/*
 * Opens the other-user profile screen for a tapped row, passing the friend id under the extra key
 * otherUseridForDetails.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FriendItemClickListener implements AdapterView.OnItemClickListener{
	

      
	 final PrivateCloudFilesActivity activity;
		 
	 FriendItemClickListener(PrivateCloudFilesActivity privatecloudfilesactivity1){
			 
		 super();
		 activity = privatecloudfilesactivity1;
		 
	 }
	   
	   public void onItemClick(AdapterView adapterview, View view, int i, long l){
		 // Position 0 does nothing. Other positions shift down by one, so tapping position 3 reads
		 // rightSideModelsCopy index 2.
		 if(i<1){
			 return;
		 }
		   
		   
		  
		 String id = activity.rightSideModelsCopy.get(i-1).getRightSideFriendId();
		 
		 
		 Intent intent= new Intent(activity.context,UserPhotoOtherUserActivity.class); 
		 
	     intent.putExtra("otherUseridForDetails", id);
	    
		 activity.startActivity(intent);
		 
		   
	   }	

}
