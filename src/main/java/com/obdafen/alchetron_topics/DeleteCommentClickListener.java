/*
 * Deletes a topic comment after the user confirms. It checks connectivity, calls the REST
 * deleteTopicComment endpoint for the comment at the stored position, and parses the reply into a
 * notification bean. On status 200 it removes the comment locally, takes the new comment count
 * from the reply, sets the empty view or progress bar from the remaining size, and refreshes the
 * list. Any other status shows the server's message, and any exception shows a fixed retry toast.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

class DeleteCommentClickListener implements
DialogInterface.OnClickListener {
	
	final TopicCommentsActivity.EndlessAdapter adapter;
	
	/**
	 * pos is an index into adapter.comments captured when the dialog is built; it must still point
	 * at the same comment when the click arrives.
	 */
	DeleteCommentClickListener(TopicCommentsActivity.EndlessAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}
	
	private final int position;

	@Override
	public void onClick(DialogInterface dialog, int which) { 
		try{
			// The connectivity check comes first, so no request is made offline and only the
			// configured offline message is shown.
			boolean flag = CommonDataSearch.isInternetAvailable(adapter.activity.context);
			if(flag){	
				// The URL combines the PATH_REST setting with the user, topic and comment ids that
				// the server needs to locate the comment.
				String path = new StringBuilder(String.valueOf(RedSigmaConfigs.getSetting("PATH_REST"))).append("/TopicsRest/deleteTopicComment/?userId=")
						.append(adapter.activity.userId).append("&topicId=").append(adapter.activity.topicId)
						.append("&topicCommentId=").append(adapter.comments.get(position).getTopicCommentId()).toString();
		        
		        String result = RestConnectivity.connect(path);
				Exclude excludeMode = new Exclude();
				// Both directions use the same Exclude strategy, so fields it skips are ignored
				// while parsing the reply.
				Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(excludeMode).addSerializationExclusionStrategy(excludeMode).create();
				DWRNotificationBean dwrNotificationBean = gson.fromJson(result,DWRNotificationBean.class);
				
				// Only status 200 counts as success; every other status leaves the local list
				// untouched.
				if(dwrNotificationBean.getDwrActionStatus() == 200) {
				    CommonDataSearch.showToast(adapter.activity.context,dwrNotificationBean.getMsg());
				    // The removal happens before the size checks below, so they see the list after
				    // the deletion.
				    adapter.comments.remove(position);
				    adapter.activity.commentCount = dwrNotificationBean.getTopicsBean().getDisplayableTopicCommentCount();
		  
				// Examples: 0 left shows the empty view; 1 to 9 left hides the progress bar
				// because fewer than a page remain; 10 or more hides the empty view.
				if(adapter.comments.size() == 0) {
					adapter.activity.emptyView.setVisibility(View.VISIBLE);
				}
				else if(adapter.comments.size() < 10) {
					adapter.activity.progressBar.setVisibility(View.GONE);
				}
				else {
					adapter.activity.emptyView.setVisibility(View.GONE);
				}
		  
				// The refresh runs once, after the list and the count have both changed.
				adapter.activity.commentsAdapter.notifyDataSetChanged();
			}
		    else {
			    CommonDataSearch.showToast(adapter.activity.context,dwrNotificationBean.getMsg());
			}
			}
			else { 
				CommonDataSearch.showToast(adapter.activity.context,RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
			 }
		}
		catch (Exception e) {
			e.printStackTrace();
			CommonDataSearch.showToast(adapter.activity.context, "Unable to delete the comment. Please try again.");
		}
	}
}
