/*
 * Edits a topic's description. onCreate shows the intent's HTML description as editable text, and
 * the save button sends that text to the server and then opens TopicFilesActivity for the topic.
 */
package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

import java.net.URLEncoder;

public class EditWebViewDescriptionActivity extends Activity implements View.OnClickListener {

	private Context context;
	private String userId,topicId,userName,topicName,visibility; 
	private EditText descriptionEdit;
	private TextView saveButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edittopicdescription_info);
		userId 			= this.getIntent().getStringExtra("userid");
		topicId			= this.getIntent().getStringExtra("topicid");
		userName		= this.getIntent().getStringExtra("username");
		topicName		= this.getIntent().getStringExtra("topicname");
		visibility		= this.getIntent().getStringExtra("visibility");
		context			= this;		
		descriptionEdit = (EditText)findViewById(R.id.editTopicDescription);
		String convertedBody = this.getIntent().getStringExtra("webviewdescription");		
		// Replaces each img tag, and each iframe directly followed by its closing tag, with its
		// src value. For example, <img src="a.png"> becomes a.png, so the address stays visible as
		// text after Html.fromHtml.
		convertedBody = convertedBody.replaceAll("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>", "$1");
		convertedBody = convertedBody.replaceAll("<iframe[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*></iframe>", "$1");
		descriptionEdit.setText(Html.fromHtml(convertedBody));
		saveButton = (TextView)findViewById(R.id.saveDescriptionButton);
		saveButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.saveDescriptionButton:
			try{
				String tempString = this.descriptionEdit.getText().toString();				
				// The edited plain text is URL-encoded as a whole. topicname is read again from
				// the intent each time, so the field never encodes an already-encoded copy.
				tempString 			= URLEncoder.encode(tempString, "UTF-8");
				topicName			= URLEncoder.encode(this.getIntent().getStringExtra("topicname"),"UTF-8");
				String result		  		= RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")+"/TopicsRest/updateDescription/?userid="+userId+"&topicid="+topicId+"&description="+tempString+"&username="+URLEncoder.encode(userName,"UTF-8")+"&topicname="+topicName+"&visibility="+visibility);
				Exclude exclusion = new Exclude();
				Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclusion).addSerializationExclusionStrategy(exclusion).create();
				DWRNotificationBean response = gson.fromJson( result,DWRNotificationBean.class);
				// A "0" reply shows a toast with that text. TopicFilesActivity opens whatever the
				// reply was, and this screen is not finished.
				if(response.getMsg().equals("0"))
				{
					CommonDataSearch.showToast(context, response.getMsg());
				}	
					Intent intent = new Intent(context,TopicFilesActivity.class);
					intent.putExtra("userid", userId);
					intent.putExtra("topicid", topicId);
					intent.putExtra("topicname",this.getIntent().getStringExtra("topicname"));
					intent.putExtra("displayableVolts",this.getIntent().getStringExtra("displayableVolts"));
					intent.putExtra("visibility", visibility);
					intent.putExtra("username", userName);					
					// The current user is passed as the topic owner, with the flag loggedInUser.
					intent.putExtra("topicUserId", userId);
					intent.putExtra("flag", "loggedInUser");
					intent.putExtra("displayableTopicCommentCount",this.getIntent().getStringExtra("displayableTopicCommentCount"));
					startActivity(intent);	
			}
			catch(Exception ex){
				// Only an exception skips opening TopicFilesActivity, and a failure toast is shown
				// instead.
				ex.printStackTrace();
				CommonDataSearch.showToast(context, "Unable to save description");
			}
			break;
		}
	}
}
