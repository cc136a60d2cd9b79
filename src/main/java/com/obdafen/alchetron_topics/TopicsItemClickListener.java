package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens TopicFilesActivity for the clicked topic, but only when isTopicFileExists reports its
 * saved file as present.
 */
class TopicsItemClickListener implements AdapterView.OnItemClickListener
{
	final TopicsActivity activity;

	TopicsItemClickListener(TopicsActivity activity)
	{
		
		this.activity=activity;
	}

	public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) 
	{
		
		if(position<=0)
		{
			return;
		}
		activity.savedPosition=position;
	    // Click positions are one ahead of rightSideTopics: position 3 reads entry 2, and position-1 is
	    // also what goes out as "position".
	    String userTopicId=activity.rightSideTopics.get(position-1).getTopicId();
	    // Saved-file name for the topic, for example topic id 15 gives "userTopics15.dat".
	    String fileName="userTopics"+userTopicId+".dat";
	  
		boolean isFileAvailable=activity.isTopicFileExists(fileName,TopicsActivity.context,activity.swipeRefresh,activity.noInternetText,activity.noInternetLayout);
      if(isFileAvailable) 
      {  
			// getVisibility() supplies the owner id here, compared with the logged-in user below.
			String topicUserId=activity.rightSideTopics.get(position-1).getVisibility();
	    	String topicName=activity.rightSideTopics.get(position-1).getTopicName();
	    	String topicVolts=activity.rightSideTopics.get(position-1).getDisplayableVolts();
	    	String topicCommentCount=activity.rightSideTopics.get(position-1).getDisplayableTopicCommentCount();
	       	
	       	activity.pendingIntent = new Intent(TopicsActivity.context,
             		TopicFilesActivity.class);
	       	
	       	activity.pendingIntent.putExtra("userid", activity.userId);
          	activity.pendingIntent.putExtra("topicid", userTopicId);
          	activity.pendingIntent.putExtra("position", position-1);
          	activity.pendingIntent.putExtra("topicname", topicName);
          	activity.pendingIntent.putExtra("topicUserId", topicUserId);
	      	// Always sent as "WORLD", whatever the topic's own value.
	      	activity.pendingIntent.putExtra("visibility", "WORLD");
	      	
	      	// The case-insensitive owner match decides whether the files screen gets
	      	// "loggedInUser" or "otherUser".
	      	if(topicUserId.equalsIgnoreCase(activity.userId))
	      	{
	      		activity.pendingIntent.putExtra("flag", "loggedInUser");
	      	}
	      	else
	      	{
	      		activity.pendingIntent.putExtra("flag", "otherUser");
	      	}
	      	activity.pendingIntent.putExtra("displayableVolts", topicVolts);
	      	activity.pendingIntent.putExtra("displayableTopicCommentCount", topicCommentCount);
	      
	      	activity.startActivity(activity.pendingIntent);
      	
      }


	  	
	}

}
