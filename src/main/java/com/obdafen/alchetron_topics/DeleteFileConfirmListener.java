/*
 * Positive-button handler that deletes one private-cloud file. It calls the REST delete endpoint
 * and parses the reply with Gson. Only on status 200 does it clear the cached list files and
 * remove the row from both the adapter and the activity's model list.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;
import android.view.View;

import java.net.URLEncoder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

class DeleteFileConfirmListener implements DialogInterface.OnClickListener{
	
	final PrivateCloudFilesActivity.EndlessAdapter adapter;
	
	private final int position;
   
	DeleteFileConfirmListener(PrivateCloudFilesActivity.EndlessAdapter endlessadapter,int position1){
		super();
		
		adapter = endlessadapter;
		
		position = position1;
		
		
	}
	public void onClick(DialogInterface dialog,int id){
		
		try {
			
            String baseUrl = RedSigmaConfigs.getSetting("PATH_REST");
			
			// The id and file path both come from fileModels at the stored position and are
			// URL-encoded as UTF-8, so spaces or ampersands in a name cannot split the query.
			String url = "/PrivateCloudFilesRest/deletePrivateCloudFiles/?fileid="+URLEncoder.encode(String.valueOf(adapter.activity.fileModels.get(position).getTopicNameOrFileId()), "UTF-8")+"&filename="+URLEncoder.encode(String.valueOf(adapter.activity.fileModels.get(position).getDisplayableVoltsOrCloudFilePath()), "UTF-8");
			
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
				
				// A null body or any status other than 200 stops here, leaving the list and caches
				// untouched.
				if(dWRNotificationBean == null || dWRNotificationBean.getDwrActionStatus() != 200){
					
					CommonDataSearch.showToast(adapter.activity.context, "Unable to delete the file.");
					return;
				}
			
			 CommonDataSearch.deleteSavedFiles(adapter.activity.context, "PrivateCloud_Files_"+adapter.activity.privateCloudId+".dat");
			 
			 // Drops the five page caches with suffixes 10, 20, 30, 40 and 50, so the next load
			 // fetches fresh data.
			 for(int i=10 ; i<= 50;i+=10){
				 
				 CommonDataSearch.deleteSavedFiles(adapter.activity.context, "PrivateCloud_Files_"+adapter.activity.privateCloudId+"_"+i+".dat");
			 }
			 
			 // items and fileModels are removed at the same index so they stay aligned; later
			 // positions shift down by one.
			 adapter.items.remove(position);
			 adapter.activity.fileModels.remove(position);
			 adapter.activity.endlessListView.invalidateViews();
			 
			 if(adapter.items.size()==0){
				 
					final int visibility = View.VISIBLE;
					
					adapter.activity.emptyMessageView.setVisibility(visibility);
					adapter.activity.emptyMessageView.setText("No data added yet.");
			 }
			 else{
				 final int visibility = View.GONE;
					
					adapter.activity.emptyMessageView.setVisibility(visibility); 
			 }
			
			 CommonDataSearch.showToast(adapter.activity.context, dWRNotificationBean.getMsg());
		}	
		catch(Exception e){
			
			e.printStackTrace();
			
			CommonDataSearch.showToast(adapter.activity.context, "Unable to delete the file.");
		}
		
		
	}

}
