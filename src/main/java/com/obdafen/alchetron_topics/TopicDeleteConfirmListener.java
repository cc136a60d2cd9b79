package com.obdafen.alchetron_topics;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

import java.io.IOException;

/**
 * Confirmed topic deletion: calls the REST endpoint and, on status 200, clears cached pages,
 * updates volts and removes the row.
 */
class TopicDeleteConfirmListener implements DialogInterface.OnClickListener
{
	
	private final int position;
	final TopicDeleteClickListener parent;

	TopicDeleteConfirmListener(TopicDeleteClickListener parent,int position)
	{
		
		this.parent=parent;
		this.position=position;
	}

	public void onClick(DialogInterface dialog, int which) 
	{
		
		try 
		{
		
			String str=RestConnectivity.
			connect((String) 
					RedSigmaConfigs.
					getSetting("PATH_REST")+"/TopicsRest/deleteTopic/?userid="+parent.adapter.activity.userId+"&topicid="+parent.adapter.activity.topics.get(position).getTopicId()+"");
			
		
			Exclude exclude=new Exclude();
			
			DWRNotificationBean dwrNotificationBean=new GsonBuilder().addDeserializationExclusionStrategy(exclude)
			.addSerializationExclusionStrategy(exclude)
			.create().fromJson(str, DWRNotificationBean.class);
			
			if(dwrNotificationBean.getDwrActionStatus()==200)
			{
				// Every cached topic page goes: Topics.dat plus Topics_10.dat through
				// Topics_50.dat in steps of 10.
				CommonDataSearch.deleteSavedFiles(TopicsActivity.context,"Topics.dat" );
				
				for(int batchSize=10;batchSize<=50;batchSize+=10)
				{
					CommonDataSearch.deleteSavedFiles(TopicsActivity.context, "Topics_"+batchSize+".dat");
				}
				// Saved volts are updated only when the response carries a displayable value.
				if(dwrNotificationBean.getSiteUserRatingBean().getDisplayableVolts()!=null)
				{
					SharedPreferences.Editor prefsEditor = parent.adapter.activity.prefs.edit();
					prefsEditor.putString("userVolts", String.valueOf(dwrNotificationBean.getSiteUserRatingBean().getVolts()));
					prefsEditor.putString("userDisplayableVolts", dwrNotificationBean.getSiteUserRatingBean().getDisplayableVolts());
					prefsEditor.commit();
				}
				CommonDataSearch.showToast(TopicsActivity.context, dwrNotificationBean.getMsg());
				// Both lists lose the same index so adapter items and activity.topics stay
				// aligned.
				parent.adapter.items.remove(position);
				parent.adapter.activity.topics.remove(position);			
				parent.adapter.activity.adapter.notifyDataSetChanged();
				// An empty list shows the placeholder text, under 10 rows hides the progress bar,
				// otherwise the placeholder is hidden.
				if(parent.adapter.items.size()==0)
				{				
				      parent.adapter.activity.emptyText.setVisibility(View.VISIBLE);
				      parent.adapter.activity.emptyText.setText("No topics created yet.");
				}
				else if(parent.adapter.items.size()<10)
				{
					 parent.adapter.activity.progressBar.setVisibility(View.GONE);					
				}
				else
				{
					parent.adapter.activity.emptyText.setVisibility(View.GONE);
				}
			}
			else if(dwrNotificationBean.getDwrActionStatus()==500)
			{
				CommonDataSearch.showToast(TopicsActivity.context, dwrNotificationBean.getMsg());	
			}
			
				// Runs for every status, including ones that are neither 200 nor 500.
				parent.adapter.dialog.dismiss();
		} 
		catch (IOException e) 
		{
			
			// Only IOException is caught here; other exceptions leave this handler.
			e.printStackTrace();
			CommonDataSearch.showToast(TopicsActivity.context, "Unable to delete topic. Please check your connection and try again.");
			parent.adapter.dialog.dismiss();
		}
	}

}
