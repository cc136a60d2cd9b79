/*
 * Confirm button of the delete-comment dialog. When the device is online, it calls the REST
 * service to delete the comment at the stored position. On status 200 it removes the comment from
 * the adapter's list, adjusts the empty notice and the progress bar, and refreshes the list. Other
 * statuses show the server's message, and offline shows the configured connection message.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.alchetron_topics.UserPhotosCommentsActivity.EndlessAdapter;
import com.obdafen.android.bean.DWRNotificationBean;

class DeleteCommentClickListener2 implements DialogInterface.OnClickListener {
	
	final EndlessAdapter adapter;
	private final int position;
	
	DeleteCommentClickListener2(EndlessAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try{
			if(CommonDataSearch.isInternetAvailable(adapter.activity.context)){
				String url = RedSigmaConfigs.getSetting("PATH_REST") + "/UserPhotoRest/deletePhotoComment/?userId=" + adapter.activity.userId + "&photoId=" + adapter.activity.photoId +
			 	"&photoCommentId=" + adapter.comments.get(position).getPhotoCommentId();
				
			 	String result = RestConnectivity.connect(url);
			 	Exclude exclude = new Exclude();
			 	Gson gson = new GsonBuilder()
				.addDeserializationExclusionStrategy(exclude)
				.addSerializationExclusionStrategy(exclude)
				.create();
			 	DWRNotificationBean dwrValues = gson.fromJson(result, DWRNotificationBean.class);
			 	if(dwrValues.getDwrActionStatus() == 200) {
			 		CommonDataSearch.showToast(adapter.activity.context, dwrValues.getMsg());
			 		adapter.comments.remove(position);
			 		
			 		// Zero comments shows the empty notice; one to nine hides the progress bar, so
			 		// 9 left hides it; ten or more hides the notice.
			 		if(adapter.comments.size() == 0) {
						adapter.activity.noCommentsText.setVisibility(View.VISIBLE);
					}else if(adapter.comments.size() < 10){
						adapter.activity.progressBar.setVisibility(View.GONE);
					}
					else {
						adapter.activity.noCommentsText.setVisibility(View.GONE);
					}
			 		adapter.activity.commentsAdapter.notifyDataSetChanged();
			 	}else{
			 		CommonDataSearch.showToast(adapter.activity.context, dwrValues.getMsg());
			 	}
			}else{
				CommonDataSearch.showToast(adapter.activity.context, RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
			}
		}catch(Exception deleteCommentException){
			// Failures are only logged, with no message to the user.
			deleteCommentException.printStackTrace();
		}
	}   
}
