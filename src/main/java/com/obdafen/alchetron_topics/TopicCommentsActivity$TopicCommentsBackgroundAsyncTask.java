package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

public class TopicCommentsActivity$TopicCommentsBackgroundAsyncTask extends AsyncTask<String, String, String>
{
		private final TopicCommentsActivity activity;
		ProgressBar progressBar;
		public TopicCommentsActivity$TopicCommentsBackgroundAsyncTask(TopicCommentsActivity activity)
		{
			this.activity = activity;  
		}
		@Override
		protected String doInBackground(String... params) {
			try{
				activity.comments = activity.loadTopicComments(activity.loadOffset);
			}
			catch(Throwable th){
			}

			return "";   
		}
		@Override
		protected void onPostExecute(String result) 
		{
			progressBar.setVisibility(View.GONE);
			activity.commentsAdapter = new TopicCommentsActivity$EndlessAdapter(activity,activity.context, activity.comments, R.layout.topic_comments_row," ");
			int index = activity.commentsListView.getFirstVisiblePosition();
			View v = activity.commentsListView.getChildAt(0);
			int top = (v == null) ? 0 : (v.getTop() - activity.commentsListView.getPaddingTop());
			activity.setListview();
			activity.commentsListView.setSelectionFromTop(index, top);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar = (ProgressBar)activity.findViewById(R.id.loading_side_list_progress);
			progressBar.setVisibility(View.VISIBLE);
		}

	}
