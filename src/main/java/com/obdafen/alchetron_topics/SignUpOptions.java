/*
 * Sign-up choice screen: one button opens RegisterActivity, and the other logs in with Facebook
 * through FBLoginManager. After login, loginSuccess reads the profile through GraphApi and fetches
 * an 800 px profile picture URL. It then sends the email to the server's validateEmail endpoint. A
 * reply of "500" calls loginWithFacebook, saves the returned user details and opens the home
 * updates screen. Any other reply posts a status and passes the profile fields to
 * SignUpPasswordForFb.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.easy.facebook.android.apicall.GraphApi;
import com.easy.facebook.android.data.User;
import com.easy.facebook.android.error.EasyFacebookError;
import com.easy.facebook.android.facebook.FBLoginManager;
import com.easy.facebook.android.facebook.Facebook;
import com.easy.facebook.android.facebook.LoginListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

import java.io.IOException;
import java.net.URLEncoder;

import org.acra.ACRA;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class SignUpOptions extends Activity implements OnClickListener,LoginListener
{
	/**
	 * Every result goes to the login manager, whatever its request or result code. This assumes
	 * connectToFacebook has already created fbLoginManager.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		fbLoginManager.loginSuccess(data);
	}
	private Context context;
	private Button signUpButton;
	private Button facebookButton;
	private FBLoginManager fbLoginManager;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup_options);
		
		context=this;
		
		signUpButton=(Button) findViewById(R.id.signUpButton);
		facebookButton=(Button) findViewById(R.id.fbButton);
		facebookButton.setOnClickListener(this);
		signUpButton.setOnClickListener(this);
	} 

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.signUpButton:
				Intent intent=new Intent(getApplicationContext(),RegisterActivity.class);
				startActivity(intent);
				break;
			case R.id.fbButton:
				connectToFacebook();
				break;
		}
		
	}
	
	public void connectToFacebook(){
		
		String [] permissions = {"user_birthday","user_likes","email","publish_actions","user_photos"};
		
		
		fbLoginManager = new FBLoginManager(this,R.layout.facebooklayout,"YOUR_FACEBOOK_APP_ID",permissions);
		
		// A saved session is loaded directly; otherwise login starts the interactive flow.
		if(fbLoginManager.existsSavedFacebook()){
			fbLoginManager.loadFacebook();
		}
		else{
			fbLoginManager.login();
		}
	}
	
	
	@Override
	public void loginFail() {
		
		
		fbLoginManager.displayToast("Login Failed!");
	}

	@Override
	public void loginSuccess(Facebook facebook) 
	{
		GraphApi graphApi = new GraphApi(facebook);
		
		User user= new User();
		try 
		{
			 // Lifts StrictMode for this thread so the Graph and REST calls below can run here.
			 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();  
			 StrictMode.setThreadPolicy(policy); 
			
			user = graphApi.getMyAccountInfo();
			
			
			
		} 
		catch (EasyFacebookError e) { loginFail(); return; }
		
		
		String gender =null;
		String facebookProfilePicPath = "";
		
		String firstName = user.getFirst_name();
		String lastName	= user.getLast_name();
		String emailId = user.getEmail();
		String dateOfBirth = user.getBirthday();
		String aboutMe = user.getBio();
		
		// Reduces gender to its first letter in upper case, so "male" becomes "M". An empty value
		// stays empty and stops the flow below.
		gender = user.getGender().length() == 0 ? "" : user.getGender().substring(0, 1).toUpperCase();
		
		
		try {
			
			
			// The code reads the image address from the url field of the reply's data object. Any
			// failure, including a null reply, is reported to ACRA and leaves the path empty.
			String facebookPicUrl = RestConnectivity.connectThroughGet("http://graph.facebook.com/" + user.getId() + "/picture?height=800&width=800&redirect=0");
			JSONObject json = new JSONObject(facebookPicUrl);
			JSONObject fbPicJson = new JSONObject(json.getString("data"));
			facebookProfilePicPath = fbPicJson.getString("url");
			
		} catch (Exception exception) {
			
			ACRA.getErrorReporter().handleException(exception);
		}
		
		
		// All four fields are required. If any is empty, the method returns and the user stays on
		// this screen with no message.
		if (firstName.equals("") || lastName.equals("") || dateOfBirth.equals("") || gender.equals("")) {
			
			return;
			
		}
		
		try
		{
			String emailValid = RedSigmaConfigs.getSetting("PATH_REST")+"/WelcomeRest/validateEmail?emailId="+URLEncoder.encode(emailId,"UTF-8");
			
			String res = RestConnectivity.connect(emailValid);
			// The whole reply must equal "500", ignoring case. An IOException from either request
			// is only printed and leaves the user here.
			if(res.equalsIgnoreCase("500"))
			{
				
				GsonBuilder gsonBuilder = new GsonBuilder();
				// The same Exclude instance filters fields both when Gson reads and when it writes
				// JSON.
				Exclude exc=new Exclude();
				gsonBuilder.addDeserializationExclusionStrategy(exc);
				gsonBuilder.addSerializationExclusionStrategy(exc);
				Gson gson = gsonBuilder.create();
				
				String path = RedSigmaConfigs.getSetting("PATH_REST")+"/WelcomeRest/loginWithFacebook?emailId="+URLEncoder.encode(emailId,"UTF-8");
				String authenticateUser = RestConnectivity.connect(path);
				DWRNotificationBean authenticateDWRNotification;
				authenticateDWRNotification = gson.fromJson(authenticateUser, DWRNotificationBean.class);
				
				// Only a msg of "Y" logs the user in; any other value leaves the screen unchanged.
				if(authenticateDWRNotification.getMsg().equals("Y")){
					
					
					CommonDataSearch.saveUserDetailsInSharedPreference(context, authenticateDWRNotification);
					
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
					editor.putString("facebookProfileImagePath", facebookProfilePicPath);
					editor.commit();
					
					startActivity(new Intent(getApplicationContext(),HomepageUpdatesActivity.class));
					finish();
				}
			}
			else 
			{
				
				// A failed status post is ignored, and sign-up continues.
				try {
					graphApi.setStatus(
							"Connect with me at www.socialsite.example which is a free social encyclopedia", 
							"http://cdn.socialsite.example/cdn/private_file_1423905503609f5404755-d91f-4c95-8d78-b0720b2c8ef.png?op=OPEN", 
							"http://socialsite.example/welcomeUser",
							"Get now its free",
							"http://socialsite.example/welcomeUser#demo",
							"Watch this awesome video");
				} catch (Exception e) {
					
				}
				
				
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
				editor.putString("facebookProfileImagePath", facebookProfilePicPath);
				editor.commit();
				

				Intent intent = new Intent(getApplicationContext(),SignUpPasswordForFb.class);
				intent.putExtra("firstName", firstName);
				intent.putExtra("lastName", lastName);
				intent.putExtra("email", emailId);
				intent.putExtra("gender", gender);
				intent.putExtra("birthDay", dateOfBirth);
				intent.putExtra("aboutMe", aboutMe);
				
				startActivity(intent);
				// As on the login path, finish removes this screen from the back stack.
				finish();
				
				
			}
			
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
	}

	@Override
	public void logoutSuccess() {
		
		
	}
	
}
