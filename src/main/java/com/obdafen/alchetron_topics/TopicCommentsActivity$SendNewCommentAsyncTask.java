package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.util.Patterns;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.grid.utilities.ReverseEndlessListView;

import java.net.URLEncoder;
import java.util.regex.Matcher;

import org.acra.ACRA;

public class TopicCommentsActivity$SendNewCommentAsyncTask extends AsyncTask<String, String, String>
{
		private final TopicCommentsActivity activity;
		private String linkUrl = "";
		private String commentText = "";
		private String encodedComment = "";
		private DWRNotificationBean notificationBean;
		private int position;

		public TopicCommentsActivity$SendNewCommentAsyncTask(TopicCommentsActivity activity)
		{
			this.activity = activity;  
		}

		@Override
		protected String doInBackground(String... params) 
		{
			try{
				String url = RedSigmaConfigs.getSetting("PATH_REST")+"/TopicsRest/createTopicComment?userId="+activity.userId+"&topicId="+activity.topicId+"&firstName="+URLEncoder.encode(activity.firstName, "UTF-8")+"&lastName="+URLEncoder.encode(activity.lastName, "UTF-8")+"&comment="+encodedComment;
				String json = RestConnectivity.connect(url);
				Exclude manualExclude = new Exclude(); // Exclude the Exclude annotated fields. ie Exclude.java
				
				Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(manualExclude).addSerializationExclusionStrategy(manualExclude).create();
				notificationBean = gson.fromJson(json, DWRNotificationBean.class);
				
			
			}
			catch(Exception e){
				e.printStackTrace();
			}

			return "";   
		}
		@Override
		protected void onPostExecute(String result) {
			try
			{
			if(notificationBean.getDwrActionStatus() == 200)
			{
				String commentId = notificationBean.getTopicsBean().getTopicCommentId();
				TopicCommentsActivity$ValuesModelTopicComments vmComments = new TopicCommentsActivity$ValuesModelTopicComments(activity, activity.preferences.getString("userdatagridpic", "0"), activity.firstName, commentText, TopicCommentsActivity.getCurrentDate(), commentId,activity.userId,linkUrl);
				activity.commentsAdapter.addComment(vmComments,position);
				activity.emptyView.setVisibility(View.GONE);
			}
			else
			{
				activity.emptyView.setVisibility(View.GONE);
			}
			}
			catch(Exception ex)
			{
				activity.emptyView.setVisibility(View.GONE);
				CommonDataSearch.showToast(activity.context,RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try
			{
				
			activity.emptyView.setVisibility(View.GONE);
			commentText = activity.commentEditText.getText().toString();
			encodedComment = commentText;
			
			boolean ifImage = false;
			String linkUrlContainer = "";
			Matcher m = Patterns.WEB_URL.matcher(commentText);
			try{
				while(m.find())
				{
					linkUrlContainer = m.group();
				}
				if(linkUrlContainer.contains("youtube"))
				{
					String videoId = CommonDataSearch.getVideoId(commentText);
					linkUrlContainer = "https://img.youtube.com/vi/"+videoId+"/hqdefault.jpg";
				}
				ifImage = RestConnectivity.getContentType(linkUrlContainer);
				
				if(ifImage)
				{
					linkUrl = linkUrlContainer;
				}
				
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
			if(!ifImage)
				linkUrl = "link";
			
			encodedComment = CommonDataSearch.getSmiledClass(activity.context, encodedComment, activity.smileyClassMap);
			encodedComment = URLEncoder.encode(encodedComment, "UTF-8");
			activity.commentEditText.setText("");

			position = activity.commentsAdapter.getCount();
			activity.commentsAdapter.insert(new TopicCommentsActivity$ValuesModelTopicComments(activity, activity.preferences.getString("userdatagridpic", "0"), activity.firstName, commentText, TopicCommentsActivity.getCurrentDate(), "0",activity.userId,linkUrl), position);
			ReverseEndlessListView.isLoading = true;
			activity.commentsListView.scrollBy(0, 0);
			activity.commentsListView.post(new ScrollAfterSendRunnable(this)); 
			activity.commentsAdapter.notifyDataSetChanged();
			activity.commentsListView.setAdapter(activity.commentsAdapter);
			activity.commentsListView.setListener(activity);
			activity.commentsListView.postDelayed(new ResetLoadingRunnable3(this),700);

		}catch(Exception ex)
		{
			ex.printStackTrace();
			ACRA.getErrorReporter().handleException(ex);
		}
		}

	}
