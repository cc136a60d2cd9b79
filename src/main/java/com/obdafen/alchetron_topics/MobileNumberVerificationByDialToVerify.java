package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.SiteUserBean;
import com.obdafen.grid.utilities.ServiceResultReceiver;

import java.net.URLEncoder;
import java.util.Timer;

import org.acra.ACRA;
import org.json.JSONArray;

public class MobileNumberVerificationByDialToVerify extends Activity  
                                                    implements View.OnClickListener,ServiceResultReceiver.Receiver{


	public void SendVerificationMessage()
	{
		String appUserId = prefs.getString("AlchetronAppUserId", "0");
		try
		{
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("mobileNumberFromAppDetails",countryCode+mobileNumber);
			editor.commit();

			String path=RedSigmaConfigs.getSetting("PATH_REST")+"/WelcomeRest/sendVerificationSmsByDialToVerify" +
					"?mobileNumber="+countryCode+mobileNumber+"&appUserId="+appUserId;
			String result = RestConnectivity.connect(path);
			Exclude exclude = new Exclude();
			SiteUserBean  siteUserBean = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude)
					.create().fromJson(result, com.obdafen.android.bean.SiteUserBean.class);
			editor.putString("mobileVeriFicationCode", siteUserBean.getMobileVeriFicationCode());
			editor.commit();
			
		}
		catch(Exception e)
		{
			ACRA.getErrorReporter().handleException(e);
			if(e.getMessage() != null && e.getMessage().toLowerCase().indexOf("unable to resolve host")!=-1){
				CommonDataSearch.showToast(context, "Please check your Internet & try again ");
			}
		}
		
	}
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		  try
		  {
			  switch (v.getId()) {
			  			case R.id.submitButton:
						
			  				if(codeInput.getText().toString().length()!=0){
			  					countdownTimer.cancel();
			  					submitted = true;
			  					if(newUser.equalsIgnoreCase("y")){
			  						ServiceResultReceiver mReceiver = new ServiceResultReceiver(new Handler());
			  						mReceiver.setReceiver(MobileNumberVerificationByDialToVerify.this);
			  						Intent RegisterNewUserService = new Intent(MobileNumberVerificationByDialToVerify.this,RegisterNewUserBackgroundService.class);
			  						RegisterNewUserService.putExtra("mobileNumber", countryCode+mobileNumber);
			  						RegisterNewUserService.putExtra("receiver", mReceiver);
			  						RegisterNewUserService.putExtra("interest", URLEncoder.encode(prefs.getString("interest", "NA"),"UTF-8"));
			  						RegisterNewUserService.putExtra("fbUserId", prefs.getString("fbUserId", "0"));
			  						RegisterNewUserService.putExtra("AlchetronAppUserId", prefs.getString("AlchetronAppUserId", "0"));
			  						RegisterNewUserService.putExtra("emailId", getIntent().getStringExtra("emailId"));
			  						RegisterNewUserService.putExtra("password", getIntent().getStringExtra("password"));
			  						RegisterNewUserService.putExtra("firstName", getIntent().getStringExtra("firstName"));
			  						RegisterNewUserService.putExtra("lastName", getIntent().getStringExtra("lastName"));
			  						RegisterNewUserService.putExtra("gender", getIntent().getStringExtra("gender"));
			  						RegisterNewUserService.putExtra("birthday", getIntent().getStringExtra("birthday"));
			  						RegisterNewUserService.putExtra("uniqueString", getIntent().getStringExtra("uniqueString"));
			  						RegisterNewUserService.putExtra("uniqueStringId", getIntent().getStringExtra("uniqueStringId"));
			  						RegisterNewUserService.putExtra("isEmailVerified", "Y");
			  						RegisterNewUserService.putExtra("cityName", "Mumbai");
			  						RegisterNewUserService.putExtra("cityId", "0");
			  						RegisterNewUserService.putExtra("stateId", "A");
			  						RegisterNewUserService.putExtra("countryId", "A");
			  						RegisterNewUserService.putExtra("aboutMe", getIntent().getStringExtra("aboutMe"));
			  						RegisterNewUserService.putExtra("newUser", "Y");
			  						RegisterNewUserService.putExtra("OTPEntered",codeInput.getText().toString());
			  						startService(RegisterNewUserService);
			  					
			  					}
			  					else{
			  						new OtpVerifyTask(MobileNumberVerificationByDialToVerify.this).execute(new String[]{codeInput.getText().toString()});
			  					}
			  				}
							break;
			  	}
		  }catch(Exception e){
			  ACRA.getErrorReporter().handleException(e);
		  }
    
    }
	
	private static final int DIALOG_PROGRESS = 0;
	ProgressBar progressBar;
	Context context;
	SharedPreferences prefs;
	
	//input code of user
	private EditText codeInput;
	
	TextView headingView;
	private TextView messageView;
	
	//button for submitting verification code
	private Button submitButton;

	Handler handler;
	Thread workerThread;
	String countryCode="";
	String countryName="United States";
	String fullNumber = "";
	String mobileNumber="";
	private String verificationMessage="";
	String newUser="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mob_verify);
		context = MobileNumberVerificationByDialToVerify.this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		countryCode = getIntent().getStringExtra("countryCode");
		countryName = getIntent().getStringExtra("countryName");
		mobileNumber = getIntent().getStringExtra("mobileNumber");
		newUser = getIntent().getStringExtra("newUser");
		verificationMessage = getIntent().getStringExtra("verificationMsg");
		fullNumber = "+"+countryCode+mobileNumber;
		submitButton = (Button)findViewById(R.id.submitButton);
		headingView = (TextView)findViewById(R.id.headingView);
		messageView = (TextView)findViewById(R.id.messageView);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		codeInput = (EditText)findViewById(R.id.codeInput);
	
		submitButton.setOnClickListener(this);
		
		messageView.setText("We have sent an SMS with an activation code to your phone +"+countryCode+mobileNumber);
		if(newUser.equalsIgnoreCase("y")){
			new SendVerificationMessageTask(MobileNumberVerificationByDialToVerify.this).execute(new String[]{""});
		}
		else{
			if(!verificationMessage.equalsIgnoreCase("none")){
				if (verificationMessage.length()>1) {
					new OtpVerifyTask(MobileNumberVerificationByDialToVerify.this).execute(new String[]{verificationMessage});
				}
				else{
					new SendVerificationMessageTask(MobileNumberVerificationByDialToVerify.this).execute(new String[]{""});
				}
			}
		}
		
		ResendTimerTask resendTask = new ResendTimerTask(MobileNumberVerificationByDialToVerify.this);
	    countdownTimer = new Timer();
		countdownTimer.scheduleAtFixedRate(resendTask, 0, 1000);
		registerReceiver(smsReceiver,new IntentFilter("SMSReceived"));
	}

	private ProgressDialog progressDialog_ = null;
    @Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_PROGRESS:
			progressDialog_ = new ProgressDialog(this);
			progressDialog_.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog_.show();
			progressDialog_.setCancelable(false);
			progressDialog_.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			progressDialog_.setContentView(R.layout.custom_progress_dialog);			
          return progressDialog_;
        default:
          return null;
		}		
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(smsReceiver);
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
		
	}


	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) {
	
		try
		{
			if(resultCode==3){
				stopService(new Intent(context,UploadContactsService.class));
			}
			else if(resultCode==2){
				stopService(new Intent(context,UploadProfilePictureService.class));
				String serverResponseData = resultData.getString("serverResponseData");
				
				try {
					JSONArray jsonArray = new JSONArray(serverResponseData);
					if (jsonArray.length()!= 0) {
					String profilePic = jsonArray.getString(0);
					String profilePicRightSide = jsonArray.getString(4);
					String profileUpperMenuPic = jsonArray.getString(5);
					String userdatagridpic = jsonArray.getString(0);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("userdatagridpic",userdatagridpic);
					editor.putString("profilePicRightSide",profilePicRightSide);
					editor.putString("profileUpperMenuPic",profileUpperMenuPic);
					editor.putString("profilePic",profilePic);
					editor.commit();
				}
				} catch (Exception e) {
					ACRA.getErrorReporter().handleException(e);
					e.printStackTrace();	
				}
			}
			else{
				stopService(new Intent(context,RegisterNewUserBackgroundService.class));
				String registrationResponse = resultData.getString("registerNewUserResult");
				String responseStatus = CommonDataSearch.saveNewUserDetails(registrationResponse, context);
				if(!responseStatus.equalsIgnoreCase("N")){
					startActivity(new Intent(MobileNumberVerificationByDialToVerify.this, WelcomeToAlchetronActivity.class));
					finish();
					ServiceResultReceiver mReceiver = new ServiceResultReceiver(new Handler());
					mReceiver.setReceiver(MobileNumberVerificationByDialToVerify.this);
					startService(CommonDataSearch.uploadFBProfilePic(context, mReceiver));
					if(prefs.getString("isMobileVerified", "0").equalsIgnoreCase("Y")){
						startService(CommonDataSearch.uploadContactsToDatabase(context, countryCode,countryName,fullNumber,mReceiver));
					}
				}
				else{
					runOnUiThread(new NotVerifiedToastRunnable(MobileNumberVerificationByDialToVerify.this));
				}
			}
			}catch(Exception e){
				ACRA.getErrorReporter().handleException(e);
			}
	}
	
	private int secondsLeft = 60;
	private int minutesLeft = 1;
	Timer countdownTimer = null;
	boolean submitted = false;
	
	// Called once per second; when the countdown runs out, goes back to the verification screen
	public void startTimer(){
		try
		{
		TextView getCallMessage = (TextView) findViewById(R.id.getCallMessage);
		getCallMessage.setText("We will call you in "+String.valueOf(minutesLeft)+":"+String.valueOf(secondsLeft));
		secondsLeft -=1;
		if(secondsLeft == 0){
			if(secondsLeft == 0 && minutesLeft == 0){
				countdownTimer.cancel();
				if(newUser.equalsIgnoreCase("N"))
				{
				Intent previousScreen = new Intent(MobileNumberVerificationByDialToVerify.this,MobileNumberVerificationActivity.class);
				previousScreen.putExtra("mobileNumber", mobileNumber);
				previousScreen.putExtra("countryCode", countryCode);
				previousScreen.putExtra("countryName", countryName);
				startActivity(previousScreen);
				finish();
				}
				else{
					Intent previousScreen = new Intent(MobileNumberVerificationByDialToVerify.this,MobileNumberVerificationForNewUsersActivity.class);
					previousScreen.putExtra("mobileNumber", mobileNumber);
					previousScreen.putExtra("countryCode", countryCode);
					previousScreen.putExtra("countryName", countryName);
					previousScreen.putExtra("emailId", getIntent().getStringExtra("emailId"));
					previousScreen.putExtra("password", getIntent().getStringExtra("password"));
					previousScreen.putExtra("firstName", getIntent().getStringExtra("firstName"));
					previousScreen.putExtra("lastName", getIntent().getStringExtra("lastName"));
					previousScreen.putExtra("gender", getIntent().getStringExtra("gender"));
					previousScreen.putExtra("birthday", getIntent().getStringExtra("birthday"));
					previousScreen.putExtra("uniqueString", getIntent().getStringExtra("uniqueString"));
					previousScreen.putExtra("uniqueStringId", getIntent().getStringExtra("uniqueStringId"));
					previousScreen.putExtra("isEmailVerified", "Y");
					previousScreen.putExtra("cityName", "Mumbai");
					previousScreen.putExtra("cityId", "0");
					previousScreen.putExtra("stateId", "A");
					previousScreen.putExtra("countryId", "A");
					previousScreen.putExtra("aboutMe", getIntent().getStringExtra("aboutMe"));
					previousScreen.putExtra("newUser", "Y");
					startActivity(previousScreen);
					finish();
					
				}
			}
			else{
				getCallMessage.setText("We will call you in "+String.valueOf(minutesLeft)+":"+String.valueOf(secondsLeft));
				secondsLeft = 59;
				minutesLeft -= 1;
			}
		}
		}catch(Exception e){
			ACRA.getErrorReporter().handleException(e);
		}
	}

	private final BroadcastReceiver smsReceiver = new SmsVerificationReceiver(this);
}
