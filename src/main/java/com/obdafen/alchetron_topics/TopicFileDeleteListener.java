package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.TopicsFilesBean;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Confirm handler for deleting one file: calls the delete REST endpoint and, on status 200,
 * updates the list in place.
 */
class TopicFileDeleteListener implements DialogInterface.OnClickListener 
{
	
	private final int position;
	final TopicFilesActivity.EndlessAdapter adapter;
	
	TopicFileDeleteListener(TopicFilesActivity.EndlessAdapter adapter, int position)
	{
		
		this.adapter=adapter;
		this.position=position;
	}

	
	public void onClick(DialogInterface dialogInterface, int i) 
	{
		
		try 
		{
			// Every query parameter is read from fileItems at this position, so the position must
			// still index that list.
			String inputurl=(String) RedSigmaConfigs.getSetting("PATH_REST")+"/TopicsRest/deleteTopicFiles/?userid="+URLEncoder.encode(String.valueOf(adapter.activity.userId), "UTF-8")+"&topicid="+URLEncoder.encode(String.valueOf(adapter.activity.topicId), "UTF-8")+"&fileid="+URLEncoder.encode(String.valueOf(adapter.activity.displayedFiles.get(position).getFileId()), "UTF-8")+"&filetypeid="+URLEncoder.encode(String.valueOf(adapter.activity.displayedFiles.get(position).getFileTypeId()), "UTF-8")+"&volts="+URLEncoder.encode(String.valueOf(adapter.activity.displayedFiles.get(position).getVolts()), "UTF-8")+"&filename="+URLEncoder.encode(String.valueOf(adapter.activity.displayedFiles.get(position).getFileNameForDelete()), "UTF-8")+"&hadooppath="+URLEncoder.encode(String.valueOf(adapter.activity.displayedFiles.get(position).getHadooppath()), "UTF-8");
			String str=RestConnectivity.connect(inputurl);
			
			Exclude exclude=new Exclude();
			
			DWRNotificationBean dwrNotificationBean = new GsonBuilder()
			.addDeserializationExclusionStrategy(exclude)
			.addSerializationExclusionStrategy(exclude)
			.create()
			.fromJson(str, DWRNotificationBean.class);
			
			TopicsFilesBean topicsFilesBean=dwrNotificationBean.getTopicsFilesBean();
			
			// Only 200 and 500 are handled; any other status leaves the list unchanged and shows
			// nothing.
			if(dwrNotificationBean.getDwrActionStatus()==200)
			{
				// Deletes this topic's saved copy; for topic id 42 that is "userTopics42.dat".
				CommonDataSearch.deleteSavedFiles(adapter.activity.context, "userTopics"+adapter.activity.topicId+".dat");
				ArrayList<String[]> sampleArrayList=topicsFilesBean.getTopicFiles();
				// The new topic name is the first field of the seventh returned row; fewer than
				// seven rows throws into the catch below.
				String[] values=sampleArrayList.get(6);
				adapter.activity.topicName=values[0];
				CommonDataSearch.showToast(adapter.activity.context, dwrNotificationBean.getMsg());
				// Both lists lose the same index so adapter items and fileItems stay aligned.
				adapter.items.remove(position);
				adapter.activity.displayedFiles.remove(position);
				adapter.activity.filesAdapter.notifyDataSetChanged();
				adapter.activity.titleView.setText(adapter.activity.topicName);
				adapter.activity.goToTopicsFilesCount(sampleArrayList);
			}
			else if(dwrNotificationBean.getDwrActionStatus()==500)
			{
				CommonDataSearch.showToast(adapter.activity.context, dwrNotificationBean.getMsg());	
			}	
		} 
		catch (Exception e) 
		{
			
			// Any failure, including a null response bean, is only logged and the list stays as it
			// was.
			e.printStackTrace();
		}

	}

	
}
