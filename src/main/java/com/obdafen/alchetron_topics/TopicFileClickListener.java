/*
 * Opens another TopicFilesActivity for the tapped row of activity.rightSideFiles. It does so only
 * when isTopicFileExists, called with the refresh layout and the no-internet views, reports that
 * the local file userTopics<topicId>.dat exists. The intent carries the user id, topic id, owner
 * id, position, name, displayable volts, comment count, and a flag saying whether the topic
 * belongs to the logged-in user.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TopicFileClickListener implements AdapterView.OnItemClickListener {
	
	final TopicFilesActivity activity;	
	
	TopicFileClickListener(TopicFilesActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// Rows are shifted by one: position 1 reads rightSideFiles index 0, and position 0 would
		// give index -1, which makes get throw.
		int refPosition = position - 1;
		String topicId = activity.rightSideFiles.get(refPosition).getTopicId();
		// The owner id sent below is read from the entry's getFileTypeId value.
		String topicUserId = activity.rightSideFiles.get(refPosition).getFileTypeId();
		String localFileName = "userTopics" + topicId + ".dat";				
		boolean fileStatus = activity.isTopicFileExists(localFileName,activity.context,activity.refreshLayout,activity.noInternetMessageView,activity.noInternetLayout);				
		if(fileStatus) {					
			String topicname = activity.rightSideFiles.get(refPosition).getFileLabel();
			String displayableVolts = activity.rightSideFiles.get(refPosition).getDisplayableVolts();
			String displayableTopicCommentCount= activity.rightSideFiles.get(refPosition).getDisplayableTopicCommentCount();				
			Intent intent = new Intent(activity.context, TopicFilesActivity.class);			
		    intent.putExtra("userid",activity.userId);					    
		    intent.putExtra("topicid",topicId);
		    intent.putExtra("topicUserId",topicUserId);
		    intent.putExtra("position",refPosition);
		    intent.putExtra("topicname",topicname);
		    // The ids are compared case-insensitively, and any difference marks the topic as
		    // another user's.
		    if(topicUserId.equalsIgnoreCase(activity.userId))
		        intent.putExtra("flag","loggedInUser");
		    else 
		        intent.putExtra("flag","otherUser");
		            
		    intent.putExtra("displayableVolts",displayableVolts);
		    intent.putExtra("displayableTopicCommentCount",displayableTopicCommentCount);
		    activity.startActivity(intent);
		}				
	}
}
