/*
 * Edits a photo's title and audience and saves both to the server in one update call. onCreate
 * reads the user id from preferences and the title, photo id and visibility from the intent.
 * Choosing Custom, at start or in the visibility dialog, loads the candidate friends and groups
 * and shows a token field for picking them. Adding and removing tokens keeps four parallel lists
 * in step, and a save joins them into comma-separated query values. The other audiences hide the
 * field and empty those lists; on a successful reply the new title and visibility go back to the
 * caller.
 */
package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.tokenautocomplete.TokenCompleteTextView;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.acra.ACRA;

public class EditUserPhotoActivity extends Activity implements View.OnClickListener,
AdapterView.OnItemSelectedListener,TokenCompleteTextView.TokenListener {
	private SharedPreferences prefs;
	private Button backButton,saveButton;
	private	String userId;
	/**
	 * These lists are parallel: index i of each describes the same selected friend or group, so
	 * entries must be added and removed in all four together.
	 */
	private ArrayList<String> selectedIds,selectedCategories,selectedUniqueIds,selectedNames;
	private EditText titleEdit;
	private TextView visibilityView;
	private ContactsCompletionView friendsCompletionView;
	/**
	 * allFriends holds the candidates offered by the token field. preselectedFriends holds the
	 * entries marked as already allowed to view the photo.
	 */
	private ArrayList<FriendDetailsForCustomPrivacy> allFriends,preselectedFriends;
	private ArrayAdapter<FriendDetailsForCustomPrivacy> friendsAdapter;
	/**
	 * setAdapter checks this field and adds preselected tokens only while it is null.
	 */
	private Bundle savedState;
	private AlertDialog visibilityDialog = null;
	private String visibility = "WORLD";
	private Context context;
	@Override
	public void onClick(View v) {
		System.out.println("onclick:");
		switch(v.getId()){
		case R.id.saveTopicButton:
			BaseActivity.hideSoftKeyboard(this);
			String newPhotoTitle = titleEdit.getEditableText().toString();
			String userName		 = getIntent().getStringExtra("userName");
			try{
				// An empty title becomes Pic.
				if(newPhotoTitle.length() == 0)
					newPhotoTitle = "Pic";
				if(newPhotoTitle.length()!=0){
					// Removes single quotes, newlines, --, semicolons, double quotes, angle
					// brackets and backslashes. The cleaned title is what gets encoded and sent,
					// and also what the caller receives.
					newPhotoTitle = newPhotoTitle.replace("\'", "");
					newPhotoTitle = newPhotoTitle.replace("\n", "");
					newPhotoTitle = newPhotoTitle.replace("--", "");
					newPhotoTitle = newPhotoTitle.replace(";", "");
					newPhotoTitle = newPhotoTitle.replace("\"", "");
					newPhotoTitle = newPhotoTitle.replace("<", "");
					newPhotoTitle = newPhotoTitle.replace(">", "");
					newPhotoTitle = newPhotoTitle.replace("\\", "");
				}
				userName 		= URLEncoder.encode(userName,"UTF-8");
				String encodedTitle 	= URLEncoder.encode(newPhotoTitle, "UTF-8");			
				// A custom audience with no one picked is stopped before any request: a toast
				// appears, an error is set on the token field, and the method returns without
				// finishing.
				if(selectedIds.size()==0&&visibility.equalsIgnoreCase("custom"))
				{	String text = "<font color=grey>Please select users or contact list eligible to view this photo.</font>";					
					CommonDataSearch.showToast(context, "Please select users or contact list eligible to view this photo.");				
					friendsCompletionView.setError(Html.fromHtml(text));
					return;
				}				
				String userOrGroupIds 			= "";
				String shareText	  			= "";
				String categories = "";				 
				// Joins the parallel lists. For ids 12 and 7 with categories F and G, this builds
				// 12,7, and F,G, before the trailing commas are cut. shareText runs name, id and
				// category together for each entry, for example Ann12F, and keeps its final comma.
				for(int i=0;i< selectedIds.size();i++)
				{
					userOrGroupIds = userOrGroupIds + selectedIds.get(i)+",";
					categories = categories+selectedCategories.get(i)+",";					
					shareText = shareText+selectedNames.get(i)+selectedIds.get(i)+selectedCategories.get(i)+",";

				}
				// Both strings are non-empty whenever at least one entry exists, so the character
				// removed is the trailing comma. With no entries both stay empty.
				if(userOrGroupIds.length()!=0 && categories.length()!=0)
				{
					userOrGroupIds = userOrGroupIds.substring(0, userOrGroupIds.length()-1);
					categories = categories.substring(0, categories.length()-1);					
				}		
				
				// photoId and originalPic go into the query exactly as received from the intent,
				// without encoding.
				String result = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")+"/UserPhotoRest/updatePhotoDetails/?userid="+userId+"&photoid="+this.getIntent().getStringExtra("photoId")+"&username="+userName+"&phototitle="+encodedTitle+"&originalpic="+this.getIntent().getStringExtra("originalPic")+"&visibility="+visibility+"&userOrGroupIds="+userOrGroupIds+"&categories="+categories+"&shareText="+URLEncoder.encode(shareText, "UTF-8"));									 
				Exclude exclusion = new Exclude();
				Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclusion).addSerializationExclusionStrategy(exclusion).create();
				DWRNotificationBean response = gson.fromJson( result,DWRNotificationBean.class);
				// A reply message of "0" means success. Anything else is shown as a toast and the
				// screen stays open.
				if(response.getMsg().equals("0"))
				{
					Intent i = new Intent();			
					i.putExtra("newPhotoTitle", newPhotoTitle);
					i.putExtra("newVisibility", visibility);
					setResult(RESULT_OK, i);
					finish(); 
				}
				else
				{
					CommonDataSearch.showToast(context, response.getMsg());
				}
			}
			catch(Exception ex){
				// Failures go to ACRA's error reporter instead of being shown, and the screen
				// stays open.
				ACRA.getErrorReporter().handleException(ex);
			}
			break;
		case R.id.cancelTopicButton:
			BaseActivity.hideSoftKeyboard(this);
			finish();
			break;
		// This activity is the listener for the dialog's four options, so their taps come back
		// through the cases below. The local visibilityView is the dialog layout, hence
		// this.visibilityView for the icon.
		case R.id.visibility_imgview:
			View visibilityView = getLayoutInflater().inflate(R.layout.visibility_options,null);
			TextView world = (TextView)visibilityView.findViewById(R.id.world);
			TextView friends = (TextView)visibilityView.findViewById(R.id.friends);
			TextView custom = (TextView)visibilityView.findViewById(R.id.custom);
			TextView self = (TextView)visibilityView.findViewById(R.id.self);
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
					EditUserPhotoActivity.this,
					R.style.CustomDialog));
			builder.setView(visibilityView);	    
			visibilityDialog = builder.create();
			world.setText(Html.fromHtml("<br>"+"World"+"<br>"));
			friends.setText(Html.fromHtml("<br>"+"Network"+"<br>"));
			custom.setText(Html.fromHtml("<br>"+"Custom"+"<br>"));
			self.setText(Html.fromHtml("<br>"+"Self"+"<br>"));		
			visibilityDialog.show();
			world.setOnClickListener(this);
			friends.setOnClickListener(this);
			custom.setOnClickListener(this);
			self.setOnClickListener(this);
			break;
		case R.id.world:
			visibilityDialog.dismiss();
			// Leaving custom hides the token field, clears its text, and empties every selection
			// list and the candidate list.
			this.friendsCompletionView.setVisibility(View.GONE);		
			this.visibilityView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.world_privacy),null, null, null);
			visibility = "WORLD";
			friendsCompletionView.setText("");
			this.selectedIds.clear();			
			this.selectedNames.clear();
			this.selectedCategories.clear();
			this.selectedUniqueIds.clear();
			this.allFriends.clear();
			break;
		case R.id.friends:
			visibilityDialog.dismiss();
			visibility = "Network";							
			friendsCompletionView.setText("");
			this.visibilityView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.network_privacy),null, null, null);
			this.friendsCompletionView.setVisibility(View.GONE);
			this.selectedIds.clear();			
			this.selectedNames.clear();
			this.selectedCategories.clear();
			this.selectedUniqueIds.clear();
			this.allFriends.clear();

			break;
		case R.id.custom:
			visibilityDialog.dismiss();
			// Clears the preselected entries before setAdapter refills them from a freshly fetched
			// candidate list for this photo.
			this.preselectedFriends.clear();
			visibility = "CUSTOM";		
			this.friendsCompletionView.setVisibility(View.VISIBLE);
			this.allFriends = CommonDataSearch.getAllFriendsCustomPrivacy(this.getIntent().getStringExtra("photoId"),userId,"editUserPhoto");  
			setAdapter();
			this.visibilityView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.custom_privacy),null, null, null);			
			break;
		case R.id.self:
			visibilityDialog.dismiss();
			visibility = "SELF";
			this.visibilityView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.self_privacy),null, null, null);
			friendsCompletionView.setText("");
			this.friendsCompletionView.setVisibility(View.GONE);
			this.selectedIds.clear();			
			this.selectedNames.clear();
			this.selectedCategories.clear();
			this.selectedUniqueIds.clear();
			this.allFriends.clear();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edittopic_info);
		context = this;
		this.selectedIds 	= 		new ArrayList<String>(); 
		this.selectedCategories =   new ArrayList<String>(); 
		this.selectedUniqueIds 	= 	new ArrayList<String>(); 
		this.selectedNames = 	new ArrayList<String>();
		
		this.allFriends 		=		new ArrayList<FriendDetailsForCustomPrivacy>();
		this.preselectedFriends =		new ArrayList<FriendDetailsForCustomPrivacy>();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		userId = prefs.getString("userid", "0");		
		titleEdit = (EditText)findViewById(R.id.editTitleText);		
		visibilityView = (TextView)findViewById(R.id.visibility_imgview);
		visibilityView.setOnClickListener(this);
		friendsCompletionView = (ContactsCompletionView)findViewById(R.id.customContactsFilter);
		String initialVisibility = this.getIntent().getStringExtra("visibility");
		String name = this.getIntent().getStringExtra("name");
		titleEdit.setText(name);		
		titleEdit.setSelection(titleEdit.getText().length());
		// The intent's visibility is matched ignoring case, with friends taken as network. Only
		// Custom fetches candidates and shows the token field. Any other value keeps WORLD with no
		// icon set.
		if(initialVisibility.equalsIgnoreCase("World"))
		{
			visibility = "WORLD";
			this.visibilityView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.world_privacy),null, null, null);
			this.friendsCompletionView.setVisibility(View.GONE);		
			this.selectedIds.clear();			
			this.selectedNames.clear();
			this.selectedCategories.clear();
			this.selectedUniqueIds.clear();
			this.preselectedFriends.clear();
			this.allFriends.clear();
		}
		else if(initialVisibility.equalsIgnoreCase("Self"))
		{
			visibility = "SELF";
			this.visibilityView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.self_privacy),null, null, null);
			this.friendsCompletionView.setVisibility(View.GONE);		
			this.selectedIds.clear();			
			this.selectedNames.clear();
			this.selectedCategories.clear();
			this.selectedUniqueIds.clear();
			this.preselectedFriends.clear();
			this.allFriends.clear();
		}
		else if(initialVisibility.equalsIgnoreCase("friends")||initialVisibility.equalsIgnoreCase("network"))
		{
			visibility = "Network";
			this.visibilityView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.network_privacy),null, null, null);
			this.friendsCompletionView.setVisibility(View.GONE);		
			this.selectedIds.clear();			
			this.selectedNames.clear();
			this.selectedCategories.clear();
			this.selectedUniqueIds.clear();
			this.preselectedFriends.clear();
			this.allFriends.clear();
		}
		else if(initialVisibility.equalsIgnoreCase("Custom"))
		{
			visibility = "CUSTOM";
			this.friendsCompletionView.setVisibility(View.VISIBLE);
			this.visibilityView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.custom_privacy),null, null, null);			
			this.allFriends = CommonDataSearch.getAllFriendsCustomPrivacy(this.getIntent().getStringExtra("photoId"),userId,"editUserPhoto");  
			setAdapter();
		}
		saveButton = (Button)findViewById(R.id.saveTopicButton);
		backButton = (Button)findViewById(R.id.cancelTopicButton);
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	@Override
	public void onTokenAdded(final Object token)
	{  	
		// Each token is a FriendDetailsForCustomPrivacy, and one entry is appended to each
		// parallel list.
		this.selectedIds.add(((FriendDetailsForCustomPrivacy) token).getFriendOrGroupId());   	
		this.selectedCategories.add(((FriendDetailsForCustomPrivacy) token).getCategory());
		this.selectedUniqueIds.add(((FriendDetailsForCustomPrivacy) token).getUniqueId());
		this.selectedNames.add(((FriendDetailsForCustomPrivacy) token).getFriendOrGroupName());

	}
	@Override
	public void onTokenRemoved(final Object token)
	{	
		// Finds the entry by its unique id, then removes that index from every list so all four
		// stay aligned.
		final String uniqueId = ((FriendDetailsForCustomPrivacy) token).getUniqueId();   	
		final int index = this.selectedUniqueIds.indexOf(uniqueId);
		this.selectedIds.remove(index);
		this.selectedCategories.remove(index);
		this.selectedUniqueIds.remove(index);
		this.selectedNames.remove(index);				    
	}
	/**
	 * Splits the fetched candidates into entries already marked as allowed and the rest, and binds
	 * the candidate list to the token field's adapter. While savedState is null, it also adds
	 * matching candidates as tokens.
	 */
	public void setAdapter()
	{
		// Entries marked "d.datagrid" are the ones already allowed to view the photo
		for(int i=0;i<allFriends.size();i++)
		{
			if(this.allFriends.get(i).getIdentifyCustomFriends().equals("d.datagrid")){
				// Copies each marked entry, keeping its name, id, category, unique id and marker.
				preselectedFriends.add(new FriendDetailsForCustomPrivacy(allFriends.get(i).getFriendOrGroupName(),allFriends.get(i).getFriendOrGroupId(), allFriends.get(i).getCategory(),allFriends.get(i).getUniqueId(),allFriends.get(i).getIdentifyCustomFriends(),"","msgIds"));
			}

		}	
		// Drops as many entries from the front of allFriends as were copied into
		// preselectedFriends.
		for(int j=0;j<preselectedFriends.size();j++)
		{		 
			allFriends.remove(0);
		}

		this.friendsAdapter = CommonDataSearch.setAdapterForCustomPrivacy(context,allFriends);		
		friendsCompletionView.setAdapter(this.friendsAdapter);
		// Suggestions appear after one typed character, and token changes are reported to
		// onTokenAdded and onTokenRemoved.
		friendsCompletionView.setThreshold(1);
		friendsCompletionView.setTokenListener(this);
		if (savedState == null)
		{
			int k = 0;
			for(int i=0;i<preselectedFriends.size();i++)
			{
				// Adds as a token each remaining candidate whose unique id matches a preselected
				// one, ignoring case.
				String uniqueId = preselectedFriends.get(i).getUniqueId();
				for(int j=0;j<allFriends.size();j++)
				{				
					if(allFriends.get(j).getUniqueId().equalsIgnoreCase(uniqueId))
					{
						friendsCompletionView.addObject(allFriends.get(j));   		
					}
					k++;
				}		
			}	   		
		}
	}
}
