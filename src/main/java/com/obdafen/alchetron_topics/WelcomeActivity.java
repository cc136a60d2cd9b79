/*
 * Runs the entry screen. It records screen metrics and resets the stored version markers, and it
 * jumps straight to the home updates screen when a user id is already saved. Otherwise it builds
 * the sliding welcome pager, registers the device in the background and drives a Facebook sign-in.
 * A click starts ConnectFacebookAsync, and the activity result goes to the login manager.
 * loginSuccess reads the profile, settles gender, fetches the profile picture and, once an app
 * user id is stored, validates the email. ValidateEmailRestAsync then logs in or opens sign-up.
 * The steps share state through the default SharedPreferences and the activity's fields.
 */
package com.obdafen.alchetron_topics;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easy.facebook.android.apicall.GraphApi;
import com.easy.facebook.android.data.User;
import com.easy.facebook.android.error.EasyFacebookError;
import com.easy.facebook.android.facebook.FBLoginManager;
import com.easy.facebook.android.facebook.Facebook;
import com.easy.facebook.android.facebook.LoginListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.AlchetronAppUsersRestBean;
import com.obdafen.grid.utilities.CustomViewPager;
import com.obdafen.grid.utilities.ServiceResultReceiver;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.acra.ACRA;
import android.annotation.SuppressLint;
import com.obdafen.android.bean.DWRNotificationBean;
import org.json.JSONObject;

public class WelcomeActivity extends Activity implements LocationListener, View.OnClickListener,TextView.OnEditorActionListener,LoginListener,ServiceResultReceiver.Receiver {

	Context context;
	private ImagePagerAdapter3 slidePagerAdapter;
	private CustomViewPager slideViewPager;
	SharedPreferences preferences;
	TextView loginHeaderText;
	TextView sliderCaption1,sliderCaption2,sliderCaption3,sliderCaption4,sliderCaption5,sliderCaption6,sliderCaption7,sliderCaption8;
	TextView headerText;
	Button connectFacebookButton,retryButton;
	ProgressBar progressBar;
	ImageView logoImage;
	/**
	 * Created in connectToFacebook; onActivityResult hands login results to it.
	 */
	FBLoginManager facebookLoginManager;
	/**
	 * Filled in loginSuccess and read later by the profile-picture and email-validation tasks, so
	 * those start only after it is set.
	 */
	User facebookUser;
	View genderDialogView;
	AlertDialog genderDialog;
	String appUserIdCache=null;
	/**
	 * Holds the upper-cased first letter of the Facebook gender, e.g. "M", and is passed to the
	 * sign-up screen.
	 */
	String gender="";
	private LinearLayout maleOptionLayout,femaleOptionLayout;
	private Button genderConfirmButton;
	private AsyncTask<Void, Void, Void> connectTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_screen_progress);
		context = this;
		// Preferences must be loaded before isTablet, which writes the screen metrics into them.
		preferences= PreferenceManager.getDefaultSharedPreferences(this);
		isTablet();
		// A stored user id other than the default "0" means the user is already signed in; unsaved
		// location values also read as "0".
		String userId = preferences.getString("userid", "0");
		String cityName = preferences.getString("citynameforalchetron", "0");
		String stateName = preferences.getString("statenameforalchetron", "0");
		String countryName = preferences.getString("countrynameforalchetron", "0");
		String flagName = preferences.getString("flagnameforalchetron", "0");

		//store in preferences
		SharedPreferences.Editor editor = preferences.edit();
		// Version and force-update markers are reset to "0" on every launch.
		editor.putString("versionnameforalchetron","0");
		editor.putString("forceupdatenameforalchetron","0");
		editor.commit();
		if(!userId.equals("0"))
		{		
			startActivity(new Intent(WelcomeActivity.this, HomepageUpdatesActivity.class));
			finish();
		}
		else
		{
			// Both buttons must be looked up before setLoginScreen, which attaches click listeners
			// to them.
			connectFacebookButton =(Button)findViewById(R.id.connect_facebook);
			retryButton=(Button)findViewById(R.id.retry_button);
			setLoginScreen();
			// Registration is skipped only when the flag is "true" and none of city, state and
			// country is "NA". On a first launch all four values are "0", so the else branch
			// registers. Once onReceiveResult stores real names with the flag "true", registration
			// stops. If all three are "NA", it always registers.
			if(cityName.equals("NA")&&countryName.equals("NA")&&stateName.equals("NA")||(flagName.equals("true")))
			{
				if(cityName.equals("NA")||countryName.equals("NA")||stateName.equals("NA"))
				{
					new RegisterDeviceAsync(WelcomeActivity.this).execute("");
				}
			}
			else
			{
				new RegisterDeviceAsync(WelcomeActivity.this).execute("");
			}
		}
	}


	public void setLoginScreen()
	{
		loginHeaderText=(TextView)findViewById(R.id.login_header_text);
		logoImage=(ImageView)findViewById(R.id.logo);
		headerText=(TextView)findViewById(R.id.header_txt);

		boolean loginFlag = true;
		try
		{
			// Only an explicit "N", in any case, in the loggedIn extra changes the button; a
			// missing extra or any other value keeps the default.
			if(getIntent().getStringExtra("loggedIn")!=null&&getIntent().getStringExtra("loggedIn").equalsIgnoreCase("Y"))
			{
				loginFlag = true;
			}
			else if(getIntent().getStringExtra("loggedIn")!=null&&getIntent().getStringExtra("loggedIn").equalsIgnoreCase("N"))
			{
				loginFlag = false;
			}
			else
			{
				loginFlag = true;
			}
		}
		catch(Exception e)
		{
			loginFlag = true;
			ACRA.getErrorReporter().handleException(e);
		}
		if(loginFlag==false)
		{
			// Converts 16 sp to pixels with the display metrics, e.g. 32 at a scaled density of 2.
			int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
			connectFacebookButton.setText("Please login to proceed");
			connectFacebookButton.setTextSize(pixel);
		}
		
		// Eight slides, starting and ending with image0, one for each of the eight caption views
		// below.
		ArrayList<Drawable> drawable= new ArrayList<Drawable>();	
		drawable.add(getResources().getDrawable(R.drawable.image0));
		drawable.add(getResources().getDrawable(R.drawable.image1));
		drawable.add(getResources().getDrawable(R.drawable.image2));
		drawable.add(getResources().getDrawable(R.drawable.image3));
		drawable.add(getResources().getDrawable(R.drawable.image4));
		drawable.add(getResources().getDrawable(R.drawable.image5));
		drawable.add(getResources().getDrawable(R.drawable.image6));
		drawable.add(getResources().getDrawable(R.drawable.image0));

		progressBar=(ProgressBar)findViewById(R.id.progressbar);
		slideViewPager= (CustomViewPager) findViewById(R.id.welcome_slide_viewpager);
		slidePagerAdapter= new ImagePagerAdapter3(WelcomeActivity.this, drawable);
		slideViewPager.setAdapter(slidePagerAdapter);
		slideViewPager.setCurrentItem(0);
		slideViewPager.setPagingEnabled(true);
		sliderCaption1=(TextView)findViewById(R.id.welcome_slider_caption_1);
		sliderCaption2=(TextView)findViewById(R.id.welcome_slider_caption_2);
		sliderCaption3=(TextView)findViewById(R.id.welcome_slider_caption_3);
		sliderCaption4=(TextView)findViewById(R.id.welcome_slider_caption_4);
		sliderCaption5=(TextView)findViewById(R.id.welcome_slider_caption_5);
		sliderCaption6=(TextView)findViewById(R.id.welcome_slider_caption_6);
		sliderCaption7=(TextView)findViewById(R.id.welcome_slider_caption_7);
		sliderCaption8=(TextView)findViewById(R.id.welcome_slider_caption_8);

		slideViewPager.setOnPageChangeListener( new WelcomePageChangeListener(WelcomeActivity.this));
		connectFacebookButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View viewName) {
		switch(viewName.getId())
		{
		case  R.id.connect_facebook: 
			// With no connection the connect button is swapped for a Retry button instead of
			// starting the login.
			if(CommonDataSearch.isInternetAvailable(context))
			{
				new ConnectFacebookAsync(WelcomeActivity.this).execute("");
			}
			else
			{
				connectFacebookButton.setVisibility(View.GONE);
				retryButton.setVisibility(View.VISIBLE);
				retryButton.setText("Retry");
			}
			break;
		case R.id.retry_button:
			// The Handler is created on the main thread, so InternetCheckThread runs there after a
			// 3 second delay while the progress bar shows.
			Handler handler=new Handler();
			progressBar.setVisibility(View.VISIBLE);
			retryButton.setVisibility(View.GONE);	
			handler.postDelayed(new InternetCheckThread(WelcomeActivity.this),3000);
			break;

		case R.id.forgot_pwd_tv:
			Intent intent = new Intent(context,ForgotPasswordActivity.class);
			startActivity(intent);
			break;
		}

	}	

	public void connectToFacebook()
	{
		// Only the email permission is requested.
		String[] Permissions = new String[] { "email"};
		facebookLoginManager = new FBLoginManager(this,R.layout.welcome_screen_progress,"1419069428341827",Permissions);

		// ConnectFacebookAsync calls this from its background thread, so the login itself is
		// posted to the main thread.
		WelcomeActivity.this.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				facebookLoginManager.login();
			}
		});
	}

	@Override
	public void loginSuccess(Facebook facebook) 
	{
		// Switches to the slider layout before reading the profile; the branch below for a missing
		// app user id restores the progress layout.
		setContentView(R.layout.welcome_screen_slider);
		String email="";
		String aboutMe = "";
		String first_name = "",last_name = "";
		GraphApi graphApi = new GraphApi(facebook);
		facebookUser=new User();
		try 
		{
			// Permits all operations on this thread so that StrictMode does not stop the
			// synchronous Graph account call below.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			facebookUser= graphApi.getMyAccountInfo();
			first_name = facebookUser.getFirst_name();
			last_name=facebookUser.getLast_name();
			email=facebookUser.getEmail();
			aboutMe = facebookUser.getBio();
			SharedPreferences.Editor editor = preferences.edit();
			// The Facebook user id is saved for LoginWithFacebookAsync, which sends it with the
			// login request.
			editor.putString("fbUserId",facebookUser.getId());
			editor.commit();
			if(aboutMe.trim().length()!=0)
			{
				aboutMe=facebookUser.getBio();
			}
			else
			{
				aboutMe="";
			}
			gender=facebookUser.getGender();
			// Only the first letter counts: "male" gives "M" and "female" gives "F"; an empty or
			// other value opens the gender dialog.
			if(facebookUser.getGender().trim().length()!=0)
			{
				gender=facebookUser.getGender().substring(0, 1).toUpperCase();
				if(!gender.equalsIgnoreCase("M")&&!gender.equalsIgnoreCase("F"))
				{
					selectGender();
				}
			}
			else
			{
				//display options for selecting gender
				selectGender();
			}
			// The profile picture lookup runs alongside and reads facebookUser, which is set by
			// now.
			new FacebookProfilePicRestAsync(this).execute();						
			try
			{
				// onReceiveResult stores an app user id after device registration. While it is
				// still "0", login cannot go on and the screen falls back to the Retry state.
				if(!(preferences.getString("AlchetronAppUserId", "0").equalsIgnoreCase("0")))
				{
					if(!first_name.equals("")&&!last_name.equals("")&&!gender.equals(""))
					{
						// When Facebook gives no email, the device accounts are scanned and the
						// last account name that looks like an email address is used.
						if(email.length() == 0)
						{
							AccountManager accountManager = AccountManager.get(this);
							Account[] accounts = accountManager.getAccounts();
							Pattern emailPattern = Patterns.EMAIL_ADDRESS;
							for (Account account : accounts) 
							{
								if (emailPattern.matcher(account.name).matches()) 
								{
									email = account.name;
								}
							}
						}
						// The server checks the email, possibly empty, before the code chooses
						// between login and sign-up.
						new ValidateEmailRestAsync(this).execute(email);
					}
					else
					{
						ACRA.getErrorReporter().handleException(new Exception("User details not available"));
					}
				}
				else
				{
					// Restoring the progress layout replaces the views, so both buttons are looked
					// up again before setLoginScreen rewires them.
					setContentView(R.layout.welcome_screen_progress);
					connectFacebookButton =(Button)findViewById(R.id.connect_facebook);
					retryButton=(Button)findViewById(R.id.retry_button);
					connectFacebookButton.setVisibility(View.GONE);
					retryButton.setVisibility(View.VISIBLE);
					retryButton.setText("Retry");
					setLoginScreen();
				}
			}
			catch(Exception exception)
			{
				ACRA.getErrorReporter().handleException(exception);
			}										
		}catch(EasyFacebookError e)
		{
			ACRA.getErrorReporter().handleException(e);
		}
	}

	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		// After the back press, the progress bar is hidden and the connect button shown again.
		progressBar.setVisibility(View.GONE);
		connectFacebookButton.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Returning false leaves editor actions to the default handling.
		boolean flag=false;
		return flag;
	}	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		try
		{
			// The login activity's result goes to the Facebook login manager; any exception here,
			// including one from a manager never created, is reported.
			facebookLoginManager.loginSuccess(data);
		}
		catch(Exception e)
		{
			ACRA.getErrorReporter().handleException(e);
		}
	}

	@Override
	protected void onDestroy()
	{
		if (connectTask != null) 
		{
			connectTask.cancel(true);
		}
		super.onDestroy();

	}

	/**
	 * Registered in onStart for the DISPLAY_MESSAGE broadcast.
	 */
	private final BroadcastReceiver displayMessageReceiver = new RegisterIdReceiver(this);

	@Override
	public void onStart()
	{
		try
		{
			// A failure to register is ignored.
			registerReceiver(displayMessageReceiver, new IntentFilter("com.obdafen.alchetron_topics.DISPLAY_MESSAGE"));
		}
		catch(Exception exception)
		{
		}
		super.onStart();
	}

	@Override
	public void onReceiveResult(int resultCode, Bundle resultData)
	{
		String response=null;
		Exclude strategy=new Exclude();
		Gson gson =null;
		AlchetronAppUsersRestBean appUsersBean;
		try
		{
			// The register entry holds the JSON reply; the location names come from the same
			// bundle.
			response=resultData.getString("register");
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("citynameforalchetron", resultData.getString("citynameforalchetron"));							
			editor.putString("statenameforalchetron", resultData.getString("statenameforalchetron"));
			editor.putString("countrynameforalchetron", resultData.getString("countrynameforalchetron"));
			// The flag "true" together with real location names stops onCreate from registering
			// again.
			editor.putString("flagnameforalchetron", "true");
			// Gson uses the Exclude strategy for both reading and writing.
			gson=new GsonBuilder().addDeserializationExclusionStrategy(strategy).addSerializationExclusionStrategy(strategy).create();
			appUsersBean=gson.fromJson(response, AlchetronAppUsersRestBean.class);
			String appUserId=appUsersBean.getAppUserId();
			// The editor is committed only when the reply has an app user id, so the location
			// values and flag are saved only then; any failure is ignored.
			if(appUserId!=null)
			{
				appUserIdCache=null;
				editor.putString("AlchetronAppUserId", appUserId);
				if(appUsersBean.getMobileNumber()!=null)
				{
					editor.putString("mobileNumberFromAppDetails", appUsersBean.getMobileNumber());
				}
				editor.commit();				
			}

		}
		catch(Exception exception)
		{
		}		
	}

	public void isTablet()
	{
		// Computes the screen diagonal in inches from pixels and physical dpi. For example, 1080 x
		// 1920 at 480 dpi gives 2.25 and 4.0 inches, so sqrt(21.06) is about 4.59.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int px_x = metrics.widthPixels;
		int px_y = metrics.heightPixels;

		float dpi_x = metrics.xdpi;
		float dpi_y = metrics.ydpi;

		float inches_x = (float) px_x / (float) dpi_x;
		float inches_y = (float) px_y / (float) dpi_y;

		double size = Math.sqrt(
				(inches_x * inches_x) +  
				(inches_y * inches_y)
				);
		// Both values are stored as strings, the diagonal as the full double text.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("screenSize", size+"");
		editor.putString("widthPixels", px_x+"");
		editor.commit();
	}

	@Override
	public void loginFail() 
	{
		// A failed login restores the connect button and reports the failure.
		progressBar.setVisibility(View.GONE);
		connectFacebookButton.setVisibility(View.VISIBLE);
		ACRA.getErrorReporter().handleException(new Exception("Facebook login failed"));
	}


	@Override
	public void logoutSuccess() 
	{

	}

	@Override
	public void onLocationChanged(Location location) 
	{

	}

	@Override
	public void onProviderDisabled(String provider) 
	{

	}

	@Override
	public void onProviderEnabled(String provider) 
	{

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{

	}

	public void selectGender()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,R.style.MyDialogTheme));
		genderDialogView = getLayoutInflater().inflate(R.layout.gender_radio_options, null);
		builder.setView(genderDialogView);
		
		maleOptionLayout =(LinearLayout)genderDialogView.findViewById(R.id.male_option);
		femaleOptionLayout =(LinearLayout)genderDialogView.findViewById(R.id.female_option);
		genderConfirmButton=(Button)genderDialogView.findViewById(R.id.confirm_button);
		genderDialog = builder.create();
		genderDialog.show();
		// The back key and outside taps do not dismiss this dialog.
		genderDialog.setCanceledOnTouchOutside(false);
		genderDialog.setCancelable(false);
		genderConfirmButton.setOnClickListener(new NameDialogClickListener(WelcomeActivity.this));
		maleOptionLayout.setOnClickListener((new SexMaleClickListener(WelcomeActivity.this)));
		femaleOptionLayout.setOnClickListener((new SexFemaleClickListener(WelcomeActivity.this)));
	}

	/**
	 * Shows the progress bar, starts the login, then restores the connect button.
	 */
	public static class ConnectFacebookAsync extends AsyncTask<String, String, String>
	{
		final WelcomeActivity activity;
		public ConnectFacebookAsync(WelcomeActivity paramWelcomeActivity)
		{
			this.activity=paramWelcomeActivity;
		}

		@Override
		protected String doInBackground(String... args) 
		{
			try
			{
				// connectToFacebook only posts the login to the main thread and returns, so
				// onPostExecute runs without waiting for the login to end.
				activity.connectToFacebook();
			}
			catch(Throwable throwable)
			{
				ACRA.getErrorReporter().handleException(throwable);
			}
			return "n";
		}

		@SuppressLint("NewApi")
		protected void onPostExecute(String msg) 
		{
			super.onPostExecute(msg);
			activity.progressBar.setVisibility(View.GONE);
			activity.connectFacebookButton.setVisibility(View.VISIBLE);

		}	  

		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			try
			{
				activity.progressBar.setVisibility(View.VISIBLE);

				activity.connectFacebookButton.setVisibility(View.GONE);
			}
			catch(Exception e)
			{
				ACRA.getErrorReporter().handleException(e);
			}

		}
	}

	/**
	 * Fetches the user's Facebook profile picture address and saves it to preferences.
	 */
	public static class FacebookProfilePicRestAsync extends AsyncTask<String, String, String>
	{
		final  WelcomeActivity activity;
		public FacebookProfilePicRestAsync(WelcomeActivity paramWelcomeActivity)
		{
			super();
			activity=paramWelcomeActivity;
		}

		@Override
		protected String doInBackground(String... args) 
		{
			String jsonResponse="";
			try 
			{
				// The reply is parsed as JSON and the picture address is taken from data.url.
				String url="https://graph.facebook.com/"+activity.facebookUser.getId()+"/picture?width=1080&redirect=0";
				jsonResponse = RestConnectivity.connectThroughGet(url);
				JSONObject jsonObj = new JSONObject(jsonResponse);
				JSONObject jsonObj1 = new JSONObject(jsonObj.getString("data"));			  
				String profilePicturePath = jsonObj1.getString("url");
				//store in preferences
				SharedPreferences.Editor editor = activity.preferences.edit();
				editor.putString("facebookProfileImagePath",profilePicturePath);
				// interest is set to "NA" in the same commit.
				editor.putString("interest","NA");
				editor.commit();
			} 
			catch (Throwable t)
			{
				ACRA.getErrorReporter().handleException(t);
			}
			// The result is unused; any failure is only reported.
			return "n";
		}

		@SuppressLint("NewApi")
		protected void onPostExecute(String msg) 
		{			
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
	}

	/**
	 * Logs in an existing account by sending the email, the saved Facebook user id and the app
	 * user id to the WelcomeRest service.
	 */
	public static class LoginWithFacebookAsync extends AsyncTask<String, String, String>
	{
		final WelcomeActivity activity;
		public LoginWithFacebookAsync(WelcomeActivity paramWelcomeActivity)
		{
			super();
			activity=paramWelcomeActivity;
		}
		@Override 
		protected String doInBackground(String... args) 
		{ 
			String jsonResponse="";
			try 
			{
				// Missing ids are sent as "0"; only the email is URL-encoded.
				String url=RedSigmaConfigs.getSetting("PATH_REST")+"/WelcomeRest/loginWithFacebook?emailId="+URLEncoder.encode(args[0],"UTF-8")+"&fbUserId="+activity.preferences.getString("fbUserId", "0")+"&appUserId="+activity.preferences.getString("AlchetronAppUserId", "0");
				jsonResponse = RestConnectivity.connect(url);
			} catch (Throwable t)
			{
				ACRA.getErrorReporter().handleException(t);
			}
			// On failure an empty string is returned.
			return jsonResponse;
		}
		protected void onPostExecute(String msg) 
		{
			Exclude strategy=new Exclude();
			Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(strategy).addSerializationExclusionStrategy(strategy).create();
			// Gson gives null for an empty reply, so a failed request falls to the error branch.
			DWRNotificationBean dwrNotificationBean = gson.fromJson(msg,DWRNotificationBean.class);
			// Only a msg of "Y" counts as success: the user details are saved, the home screen
			// opens and this activity finishes.
			if(dwrNotificationBean!=null&&dwrNotificationBean.getMsg().equals("Y"))
			{		
				CommonDataSearch.saveUserDetailsInSharedPreference(activity.context, dwrNotificationBean);			
				activity.startActivity(new Intent(activity, HomepageUpdatesActivity.class));
				activity.finish();
			}
			else
			{
				ACRA.getErrorReporter().handleException(new Exception("Login Failure"));

			}

		}
		@Override 
		protected void onPreExecute() 
		{ 
			super.onPreExecute();
		}
	}

	/**
	 * Registers the device off the main thread; failures are only reported.
	 */
	public static class RegisterDeviceAsync extends AsyncTask<String, String, String>
	{
		final WelcomeActivity activity;
		public RegisterDeviceAsync(WelcomeActivity paramWelcomeActivity)
		{
			super();
			activity=paramWelcomeActivity;
		}
		@Override
		protected String doInBackground(String... args) 
		{
			try
			{
				CommonDataSearch.registerDevice(activity.context);
			}
			catch(Throwable throwable)
			{
				ACRA.getErrorReporter().handleException(throwable);
			}
			return "n";
		}
	}

	/**
	 * Checks the email with the server, then either logs in or opens Facebook sign-up.
	 */
	public static class ValidateEmailRestAsync extends AsyncTask<String, String, String>
	{
		String email="";
		final WelcomeActivity activity;
		public ValidateEmailRestAsync(WelcomeActivity paramWelcomeActivity)
		{
			super();
			activity=paramWelcomeActivity;
		}
		@Override 
		protected String doInBackground(String... args) 
		{ 
			String jsonResponse="";
			try 
			{
				// The email is kept in a field so onPostExecute can pass it to the login task.
				email=args[0];
				String url=RedSigmaConfigs.getSetting("PATH_REST")+"/WelcomeRest/validateEmail?emailId="+URLEncoder.encode(args[0],"UTF-8");
				jsonResponse = RestConnectivity.connect(url);
			} catch (Throwable t)
			{
				ACRA.getErrorReporter().handleException(t);
			}
			return jsonResponse;
		}
		protected void onPostExecute(String msg)
		{
			try
			{
				// A reply of "500", in any case, leads to login with the stored email. Any other
				// reply, including the empty string from a failed request, opens the sign-up
				// screen.
				if(msg.equalsIgnoreCase("500"))
				{
					new LoginWithFacebookAsync(activity).execute(email);			
				}
				else
				{
				
					String first_name="",last_name = "",aboutMe = "";					
					first_name=activity.facebookUser.getFirst_name();
					last_name=activity.facebookUser.getLast_name();
					// The sign-up screen gets the email from the Facebook profile, not the one
					// resolved from device accounts.
					String email = activity.facebookUser.getEmail();
					aboutMe = activity.facebookUser.getBio();
					// An empty bio is sent as "Not Mentioned".
					if(aboutMe.trim().length()==0)
					{
						aboutMe="Not Mentioned";
					}
				
					//navigate to signup screen
					Intent intent = new Intent(activity.getApplicationContext(),SignUpPasswordForFb.class);
					if(aboutMe.equals("")||aboutMe.length()==0)
					{
						aboutMe = "Not Mentioned";
					}
					intent.putExtra("firstName",first_name);
					intent.putExtra("lastName",last_name);
					intent.putExtra("email",email);
					intent.putExtra("gender",activity.gender);
					intent.putExtra("birthDay","1111-11-11");
					intent.putExtra("aboutMe",aboutMe);
					activity.startActivity(intent);
				}
			}
			catch(Exception e)
			{
			}
		}

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
		}
	}
}
