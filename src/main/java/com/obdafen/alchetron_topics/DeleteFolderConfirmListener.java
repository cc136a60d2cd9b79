/*
 * Positive-button handler that deletes a private-cloud folder on the server. After a 200 status it
 * clears the cached folder lists, removes the row from the adapter and models, updates the empty
 * message and dismisses the activity dialog.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

class DeleteFolderConfirmListener implements DialogInterface.OnClickListener{
	
	final DeleteFolderClickListener listener;
	
	private final int position;
   
	DeleteFolderConfirmListener(DeleteFolderClickListener deletefolderclicklistener,int position1){
		super();
		
		listener = deletefolderclicklistener;
		
		position = position1;
		
	}
	public void onClick(DialogInterface dialog,int id){
		try {
			String baseUrl = RedSigmaConfigs.getSetting("PATH_REST");
			
			// The folder id is read from models at the stored position and appended to the query
			// as it is, without URL encoding.
			String url = "/PrivateCloudRest/deletePrivateCloudFolder/?privatecloudid="+listener.adapter.activity.models.get(position).getTopicNameOrPrivateCloudId();
			
			url = baseUrl + url;
			
			DWRNotificationBean dWRNotificationBean = null;
			   
			   String response = "";
			   
			   response = RestConnectivity.connect(url);
			   
			   Exclude ex = new Exclude();
				
				Gson gson =  new GsonBuilder()
						.addDeserializationExclusionStrategy(ex)
				        .addSerializationExclusionStrategy(ex)
				        .create();
				
				dWRNotificationBean = gson.fromJson(response, DWRNotificationBean.class);
				
				// A null parse result or a non-200 status returns before the dismissal at the end,
				// so the list, caches and activity dialog stay unchanged.
				if(dWRNotificationBean == null || dWRNotificationBean.getDwrActionStatus() != 200){
					
					CommonDataSearch.showToast(listener.adapter.activity.context, "Unable to delete the folder.");
					return;
				}
			
			
			 CommonDataSearch.deleteSavedFiles(listener.adapter.activity.context, "PrivateCloud.dat");
			 
			 // Removes the paged caches PrivateCloud_10.dat through PrivateCloud_50.dat in steps
			 // of ten, alongside PrivateCloud.dat.
			 for(int i=10 ; i<= 50;i+=10){
				 
				 CommonDataSearch.deleteSavedFiles(listener.adapter.activity.context, "PrivateCloud_"+i+".dat");
			 }
			
			 // The same index is removed from both lists so adapter rows and models stay in step.
			 listener.adapter.items.remove(position);
			 listener.adapter.activity.models.remove(position);
			 listener.adapter.activity.listView.invalidateViews();
			 
			 if(listener.adapter.items.size()==0){
				 
					final int visibility = View.VISIBLE;
					
					listener.adapter.activity.emptyMessageView.setVisibility(visibility);
					listener.adapter.activity.emptyMessageView.setText("No folders created yet.");
			 }
			 else{
				 final int visibility = View.GONE;
					
					listener.adapter.activity.emptyMessageView.setVisibility(visibility); 
			 }
			
			 CommonDataSearch.showToast(listener.adapter.activity.context, dWRNotificationBean.getMsg());
			
			 listener.adapter.activity.dialog.dismiss();
			
		}
		catch(Exception e){
			
			e.printStackTrace();
			
			// Any exception is reported with the generic folder toast.
			CommonDataSearch.showToast(listener.adapter.activity.context, "Unable to delete the folder.");
		}
		
		
	}

}
