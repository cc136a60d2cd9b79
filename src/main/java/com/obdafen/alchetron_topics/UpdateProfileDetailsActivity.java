/*
 * Lets the signed-in user edit their city, about-me and occupation text. onCreate reads the user
 * id from the default shared preferences, fetches the current profile from a REST endpoint and
 * fills the three fields, or shows hints where the server returns placeholder values. On submit,
 * onClick checks the lengths, URL-encodes the values into the query string of a second REST call,
 * shows the server's message as a toast and closes the screen; cancel only closes it. Any
 * exception in either request is printed and swallowed, so the screen stays as it is.
 */
package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.MyProfileBean;
import com.obdafen.grid.utilities.BaseActivity;

import java.net.URLEncoder;

public class UpdateProfileDetailsActivity extends Activity implements View.OnClickListener {
	
	private SharedPreferences preferences;
	/**
	 * Read once in onCreate and sent as the userid query parameter of both requests.
	 */
	private String userId;
	private EditText cityEditText;
	private EditText aboutMeEditText;
	private EditText occupationEditText;
	private Context context;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonSubmit:
			BaseActivity.hideSoftKeyboard(UpdateProfileDetailsActivity.this);
			try {
				String city=cityEditText.getText().toString();
				String aboutMe=aboutMeEditText.getText().toString();
				String occupation=occupationEditText.getText().toString();
				// Sends only when the city has at least 3 characters, about-me at least 6 and
				// occupation at least 1; for example, the city "NY" has 2 characters, so nothing
				// is sent.
				if((city.length()>2)&&(aboutMe.length()>5)&&(occupation.length()>0)) 
				{
					// Encoding keeps spaces, & and = in the user's text from breaking the query
					// string built below; an encoding error lands in the catch.
					city= URLEncoder.encode(city, "UTF-8");
					 aboutMe=URLEncoder.encode(aboutMe, "UTF-8");
					 occupation=URLEncoder.encode(occupation, "UTF-8");
					
					String url=RedSigmaConfigs.getSetting("PATH_REST") + "/UserPhotoRest/setMyProfileDetails/?userid="+userId+"&userCityName="+city+"&aboutMe="+aboutMe+"&occupation="+occupation+"";
					String resp=RestConnectivity.connect(url);
					Exclude exclude=new Exclude();
					Gson gson=new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
					// The reply is parsed into a notification bean whose message is shown whatever
					// the outcome; a null or malformed reply throws and is caught below.
					DWRNotificationBean dwrn=gson.fromJson(resp, DWRNotificationBean.class);
					CommonDataSearch.showToast(context, dwrn.getMsg());
					finish();
				} 
				
				// These checks also run after a send, and each marks only its own field, so
				// several errors can show at once.
				if(city.length()<=2)
				{
					cityEditText.setError(Html
			               .fromHtml("<font color=grey>City name should not be too short</font>"));
				}
				// This check and the next use the field's current text length, not the local copy.
				if(aboutMeEditText.length()<=5)
				{
					aboutMeEditText.setError(Html
			               .fromHtml("<font color=grey>Entered text should not be too short</font>"));
				}
				if(occupationEditText.length()<1)
				{
					occupationEditText.setError(Html
			               .fromHtml("<font color=grey>Entered text should not be too short</font>"));
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.buttonCancel:
			BaseActivity.hideSoftKeyboard(UpdateProfileDetailsActivity.this);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_profile_details);
		context=this;
		
		preferences=PreferenceManager.getDefaultSharedPreferences(this);
		// "0" is used when no id has been saved, and it is still sent to the server.
		userId=preferences.getString("userid", "0");
		
		Button submitButton=(Button)findViewById(R.id.buttonSubmit);
		Button cancelButton=(Button)findViewById(R.id.buttonCancel);
		
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		cityEditText=(EditText)findViewById(R.id.editTextCity);
		aboutMeEditText=(EditText)findViewById(R.id.editTextAboutMe);
		occupationEditText=(EditText)findViewById(R.id.editTextOccupation);
		
		try {
			String url=RedSigmaConfigs.getSetting("PATH_REST") + "/UserPhotoRest/getMyProfileDetails/?userid="+userId+"";
			String resp=RestConnectivity.connect(url);
			Exclude exclude=new Exclude();
			Gson gson=new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
			MyProfileBean myProfileBean=gson.fromJson(resp, MyProfileBean.class);
			
			// If any of these getters returns null, trim throws and the catch leaves all three
			// fields empty.
			String city=myProfileBean.getUserCityName().trim();
			String aboutMe=myProfileBean.getAboutMe().trim();
			String occupation=myProfileBean.getOccupation().trim();
			
			cityEditText=(EditText)findViewById(R.id.editTextCity);
			aboutMeEditText=(EditText)findViewById(R.id.editTextAboutMe);
			occupationEditText=(EditText)findViewById(R.id.editTextOccupation);
			
			// Known placeholder strings, compared case-insensitively, become hints, so the user
			// starts from an empty field instead of editing the placeholder.
			if(aboutMe.equalsIgnoreCase("About Me")||aboutMe.equalsIgnoreCase("Not Mentioned"))
			{
				aboutMeEditText.setHint("Say Something About You");
			}
			else
			{
				aboutMeEditText.setText(aboutMe);
			}
			if(city.equalsIgnoreCase("Not Mentioned")||city.equalsIgnoreCase("A")||city.equalsIgnoreCase("NA"))
			{
				cityEditText.setHint("Enter Your City Name");
			}
			else
			{
				cityEditText.setText(city);
			}
			
			if(occupation.equalsIgnoreCase("Occupation")||occupation.equalsIgnoreCase("Not Mentioned"))
			{
				occupationEditText.setHint("Your Occupation");
			}
			else
			{
				occupationEditText.setText(occupation);
			}
			//For cursor position after data
			aboutMeEditText.setSelection(aboutMeEditText.getText().length());
			cityEditText.setSelection(cityEditText.getText().length());
			occupationEditText.setSelection(occupationEditText.getText().length());
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	

}
