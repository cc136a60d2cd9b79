/*
 * Edits the text and audience of one shared message. A save either goes to the server or, for a
 * custom audience, is handed to CustomSharedMessagePrivacyActivity. onCreate reads the message id,
 * user name, current text and visibility from the launching intent, and the user id from default
 * preferences. onClick handles save, cancel, the visibility dialog and its four options; the
 * choice is held in the visibility field and shown by the icon on visibilityView. onActivityResult
 * either passes the custom screen's saved text and visibility on to this screen's caller, or falls
 * back to WORLD.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.grid.utilities.BaseActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

public class EditShareMessagesActivity extends Activity implements  View.OnClickListener,View.OnTouchListener{

	private EditText messageEdit;
	private SharedPreferences prefs;
	/**
	 * initialVisibility is overwritten in onCreate by the intent extra. visibility is what a save
	 * sends, spelled WORLD, Network, CUSTOM or SELF.
	 */
	private String userId,userName,messageText,initialVisibility= "WORLD",shareMessageId;
	private String visibility = "WORLD";
	private TextView visibilityView;
	private AlertDialog visibilityDialog = null;
	private ArrayList<FriendDetailsForCustomPrivacy> selectedFriends,selectedFriendsCopy;
	private Context context;
	private Button saveButton,backButton;

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,final Intent data) {	    
		super.onActivityResult(requestCode, resultCode, data);		

		// Request code 1 is used for both launches of CustomSharedMessagePrivacyActivity, and its
		// flag extra says whether that screen saved or was closed.
		if(resultCode == RESULT_OK && requestCode == 1){	        		        
			if(data.getStringExtra("flag").equalsIgnoreCase("save"))
			{
				// The custom screen has already done the save, so its updatedMsg and newVisibility
				// go unchanged to this screen's caller, and this screen finishes too.
				Intent intent = new Intent();
				intent.putExtra("updatedMsg", data.getStringExtra("updatedMsg"));
				intent.putExtra("newVisibility",data.getStringExtra("newVisibility"));						
				setResult(RESULT_OK, intent);
				finish(); 
			}

			else if(data.getStringExtra("flag").equalsIgnoreCase("close"))
			{
				// When the custom screen is closed without saving, no custom audience exists, so
				// the choice drops back to WORLD and its icon.
				visibility = "WORLD";				

				visibilityView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.world_privacy),null, null, null);
			}
		}

	}





	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A new dialog is built on every tap. This activity is the listener for its four options,
		// so their clicks come back through this same switch. The local visibilityView here is the
		// dialog layout, which is why the later cases use this.visibilityView for the icon.
		case R.id.visibility_imgview:
		{
			View visibilityView = getLayoutInflater().inflate(R.layout.visibility_options,null);
			TextView world = (TextView)visibilityView.findViewById(R.id.world);
			TextView friends = (TextView)visibilityView.findViewById(R.id.friends);
			TextView custom = (TextView)visibilityView.findViewById(R.id.custom);
			TextView self = (TextView)visibilityView.findViewById(R.id.self);
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
					EditShareMessagesActivity.this,
					R.style.CustomDialog));
			builder.setView(visibilityView);	    
			visibilityDialog = builder.create();
			// Each label is wrapped in <br>, so Html.fromHtml puts a line break above and below
			// it.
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
		}
		case R.id.world:
			// World, Network and Self only change the pending choice and its icon and empty the
			// friend lists. Nothing is sent until save is pressed.
			visibilityDialog.dismiss();
			this.visibilityView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.world_privacy),null, null, null);
			visibility = "WORLD";
			selectedFriendsCopy.clear();	
			selectedFriends.clear();
			break;
		case R.id.friends:
			visibilityDialog.dismiss();
			visibility = "Network";		
			this.visibilityView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.network_privacy),null, null, null);
			selectedFriendsCopy.clear();	
			selectedFriends.clear();
			break;
		case R.id.custom:
			visibilityDialog.dismiss();

			visibility = "CUSTOM";

			this.visibilityView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.custom_privacy),null, null, null);


			// Choosing Custom opens the custom privacy screen at once with the current trimmed
			// text, and its answer comes back in onActivityResult.
			Intent friendsIntent = 	new Intent(context,CustomSharedMessagePrivacyActivity.class);
			friendsIntent.putExtra("shareMsgId", shareMessageId);
			friendsIntent.putExtra("msgContents", messageEdit.getEditableText().toString().trim());

			startActivityForResult(friendsIntent,1);		
			break;

		case R.id.self:
			visibilityDialog.dismiss();
			visibility = "SELF";		 
			this.visibilityView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.self_privacy),null, null, null);
			selectedFriendsCopy.clear();	
			selectedFriends.clear();
			break;
		case R.id.saveTopicButton:
		{
			System.out.println("editPrivacy:"+visibility);
			BaseActivity.hideSoftKeyboard(this);
			// The text is trimmed before both the custom hand-off and the server update.
			messageText 		= messageEdit.getEditableText().toString().trim();
			try {
				// The test ignores case, so CUSTOM as set by onCreate or the dialog matches.
				if(visibility.equalsIgnoreCase("custom"))
				{
					// Custom visibility is saved by the custom privacy screen
					visibility = "CUSTOM";
					visibilityView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.custom_privacy),null, null, null);
					Intent intent = new Intent(context,CustomSharedMessagePrivacyActivity.class);		    
					intent.putExtra("shareMsgId", shareMessageId);
					intent.putExtra("msgContents", messageText);
					startActivityForResult(intent,1);

				}
				else
				{
					// The plain text is kept for the result, because messageText is next converted
					// for smileys and then URL-encoded for the query string.
					String displayMessage = messageText;
					Map<Pattern, String> smilies = CommonDataSearch.getSmileyClass();
					messageText = CommonDataSearch.getSmiledClass(context,messageText, smilies);	
					messageText = URLEncoder.encode(messageText, "UTF-8");
					String encodedUserName = URLEncoder.encode(userName,"UTF-8");
					// userOrGroupIds and categories are sent empty here, since a custom audience
					// never reaches this branch.
					String result = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")+"/MyShareMessagesRest/updateShareMessageDetails/?userId="+userId+"&userName="+encodedUserName+"&visibility="+visibility+"&shareMessageId="+shareMessageId+"&shareMessage="+messageText+"&userOrGroupIds="+""+"&categories="+""); 
					Exclude exclusion = new Exclude();
					Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclusion).addSerializationExclusionStrategy(exclusion).create();
					DWRNotificationBean response = gson.fromJson(result,DWRNotificationBean.class);
					// A reply message of "0" is success, and the caller gets the unconverted text
					// and the new visibility. Any other message is shown as a toast and the screen
					// stays open.
					if(response.getMsg().equals("0"))
					{
						Intent i = new Intent();
						i.putExtra("updatedMsg", displayMessage);
						i.putExtra("newVisibility", visibility);						
						setResult(RESULT_OK, i);						
						finish(); 
					}
					else
					{
						CommonDataSearch.showToast(context, response.getMsg());
					}
				}
			}
			catch(Exception ex){
				// Encoding, network and parse failures are only logged, and the screen stays open
				// with its edits.
				ex.printStackTrace();
			}
		}
		break;
		case R.id.cancelTopicButton:
			BaseActivity.hideSoftKeyboard(this);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editsharemessage_layout);	
		context 				= this;
		prefs 					= PreferenceManager.getDefaultSharedPreferences(this);
		userId 					= prefs.getString("userid",  "0");
		selectedFriends 		= new ArrayList<FriendDetailsForCustomPrivacy>();
		selectedFriendsCopy 	= new ArrayList<FriendDetailsForCustomPrivacy>();		
		// The visibility extra is used with no null check, so the launching intent must supply it.
		initialVisibility 		= getIntent().getStringExtra("visibility");		
		userName				= getIntent().getStringExtra("userName");		
		shareMessageId			= getIntent().getStringExtra("shareMsgId");
		messageEdit 			= (EditText)findViewById(R.id.shareMessage);				
		visibilityView			=(TextView)findViewById(R.id.visibility_imgview);						
		// currentName holds the message as HTML, and the cursor is then placed after its last
		// character.
		messageEdit.setText(Html.fromHtml(getIntent().getStringExtra("currentName")));		
		messageEdit.setSelection(messageEdit.getText().length());
		visibilityView.setOnClickListener(this);
		// The incoming visibility is matched ignoring case, with friends taken as network, and
		// mapped to the canonical spelling and its icon. Any other value keeps the WORLD default
		// and sets no icon.
		if(initialVisibility.equalsIgnoreCase("World"))
		{
			visibility = "WORLD";
			visibilityView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.world_privacy),null, null, null);
		}
		else if(initialVisibility.equalsIgnoreCase("Self"))
		{
			visibility = "SELF";
			visibilityView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.self_privacy),null, null, null);
		}
		else if(initialVisibility.equalsIgnoreCase("friends")||initialVisibility.equalsIgnoreCase("network"))
		{
			visibility = "Network";
			visibilityView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.network_privacy),null, null, null);
		}
		else if(initialVisibility.equalsIgnoreCase("Custom"))
		{
			visibility = "CUSTOM";
			visibilityView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.custom_privacy),null, null, null);			
		}		
		// Touches on the square_boxes area move focus to the message field.
		findViewById(R.id.square_boxes).setOnTouchListener(this);		
		saveButton = (Button)findViewById(R.id.saveTopicButton);
		backButton = (Button)findViewById(R.id.cancelTopicButton);
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId())
		{
		case R.id.square_boxes:
			try
			{			
				messageEdit.requestFocus();
			}
			catch (Exception e) {
			}
			break;
		default:
			break;
		}
		// Returning false leaves the touch unconsumed, so the view's own handling still runs.
		return false;
	}
	
	
}
