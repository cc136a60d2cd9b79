package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.matesnetwork.callverification.Cognalys;
import com.obdafen.android.bean.MobileVerificationDetailsBean;
import com.obdafen.grid.utilities.CountryNamesActivity;
import com.obdafen.grid.utilities.ServiceResultReceiver;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Verifies the mobile number of someone signing up by a missed call (Cognalys), then registers
 * the new user with the sign-up details passed on from the earlier screens. The number that gave
 * the missed call is read from the call log (or typed in when the call is not seen). After two
 * calls the user is registered with the number unverified.
 */
public class MobileNumberVerificationForNewUsersActivity extends Activity implements View.OnClickListener, ServiceResultReceiver.Receiver {

	Context context;
	SharedPreferences prefs;
	String countryCode = "";
	String countryName = "";
	ArrayList<String> countryCodes;
	ArrayList<String> countryNames;
	private ArrayList<String> isoCodes;
	TextView countryNameView;
	String switchState = "off";
	private EditText countryCodeInput;
	EditText mobileNumberInput;
	EditText verifyCodeInput;
	AlertDialog confirmDialog;
	TextView statusView;
	ProgressBar progressBar;
	ProgressDialog progressDialog;
	LinearLayout missedCallLayout;
	Button verifyButton;
	Handler handler;
	Runnable missedCallTimeoutTask;
	int missedCallAttempts = 0;
	String verificationStatus = "Y";
	MobileVerificationDetailsBean verificationDetails;
	boolean verifyInProgress = false;
	String enteredOtp = "";
	private final PhoneVerificationReceiver phoneStateReceiver = new PhoneVerificationReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_number_verification);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		handler = new Handler();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Verifying your mobile number");
		progressDialog.setCancelable(false);
		countryCodes = CommonDataSearch.getCountryCodeList();
		countryNames = CommonDataSearch.getCountryNamesList();
		isoCodes = CommonDataSearch.getCountryISOCodeList();
		countryCode = getIntent().getStringExtra("countryCode");
		countryName = getIntent().getStringExtra("countryName");

		countryNameView = (TextView) findViewById(R.id.verify_country_name);
		countryCodeInput = (EditText) findViewById(R.id.verify_country_code);
		mobileNumberInput = (EditText) findViewById(R.id.verify_mobile_number);
		verifyCodeInput = (EditText) findViewById(R.id.verify_otp);
		statusView = (TextView) findViewById(R.id.verify_status);
		progressBar = (ProgressBar) findViewById(R.id.verify_progress);
		missedCallLayout = (LinearLayout) findViewById(R.id.missed_call_layout);
		verifyButton = (Button) findViewById(R.id.verify_submit);

		countryNameView.setText(countryName);
		countryCodeInput.setText(countryCode);
		mobileNumberInput.setText(getIntent().getStringExtra("mobileNumber"));
		mobileNumberInput.setSelection(mobileNumberInput.getText().length());
		countryCodeInput.addTextChangedListener(new MobileNumberNewUserCountryWatcher(this));
		mobileNumberInput.setOnEditorActionListener(new EditTextOneDoneListener(this));
		verifyCodeInput.setOnEditorActionListener(new VerifyCodeDoneListener2(this));
		countryNameView.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
		// The missed call makes the phone ring: the receiver then watches the call log.
		registerReceiver(phoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(phoneStateReceiver);
			handler.removeCallbacks(missedCallTimeoutTask);
			progressDialog.dismiss();
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.verify_country_name:
			Intent list = new Intent(this, CountryNamesActivity.class);
			list.putExtra("name", countryNameView.getText().toString());
			startActivityForResult(list, 100);
			break;
		case R.id.verify_submit:
			// Once the calling number is asked for, the button confirms it; before, it confirms
			// the mobile number.
			if (verifyCodeInput.getVisibility() == View.VISIBLE) {
				onDoneOrClickPressedFromVerifyCode();
			} else {
				onDoneOrClickPressedFromEdittextOne();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK) {
			countryName = data.getStringExtra("countryName");
			countryCode = data.getStringExtra("countryCode");
			countryNameView.setText(countryName);
			switchState = "on";
			countryCodeInput.setText(countryCode);
		}
	}

	/**
	 * Checks the typed number with libphonenumber and asks the user to confirm it before the
	 * missed call is given.
	 */
	public void onDoneOrClickPressedFromEdittextOne() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mobileNumberInput.getWindowToken(), 0);
		try {
			if (!CommonDataSearch.isInternetAvailable(context)) {
				runOnUiThread(new InternetConnectionToastRunnable(this));
			} else if (TextUtils.isEmpty(mobileNumberInput.getText().toString()) || countryName.length() == 0) {
				mobileNumberInput.setError(Html.fromHtml("<font color=grey>Please enter your mobile number to verify</font>"));
			} else {
				String number = mobileNumberInput.getText().toString();
				boolean isValid = false;
				try {
					PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
					isValid = phoneUtil.isValidNumber(phoneUtil.parse("+" + countryCode + number, isoCodes.get(countryNames.indexOf(countryName))));
				} catch (Exception e) {
				}
				if (!isValid) {
					mobileNumberInput.setError(Html.fromHtml("<font color=grey>Mobile number is invalid</font>"));
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyTheme));
					builder.setTitle("Confirm your number")
							.setMessage("We will give +" + countryCode + " " + number + " a missed call to verify it. Is this your number ?")
							.setPositiveButton(android.R.string.ok, new RetryMissedCallDialogListener(this))
							.setNegativeButton(R.string.edit, new ShowKeyboardDialogListener(this));
					confirmDialog = builder.create();
					confirmDialog.show();
				}
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	/**
	 * Asks Cognalys to give the number a missed call. If no call is seen within a minute, the user
	 * may type the calling number in (or, after the first try, is told to check the network).
	 */
	public void giveMissedCallThroughRest() throws Exception {
		if (!CommonDataSearch.isInternetAvailable(context)) {
			runOnUiThread(new NetworkErrorToastRunnable(this));
			progressBar.setVisibility(View.GONE);
			return;
		}
		missedCallAttempts++;
		verifyInProgress = false;
		statusView.setText("You will get a missed call on +" + countryCode + " " + mobileNumberInput.getText().toString());
		verificationDetails = new Gson().fromJson(Cognalys.verifyMobileNumber(context, MobileNumberVerificationActivity.COGNALYS_APP_ID, MobileNumberVerificationActivity.COGNALYS_ACCESS_TOKEN, "+" + countryCode + mobileNumberInput.getText().toString()), MobileVerificationDetailsBean.class);
		if (!"success".equalsIgnoreCase(verificationDetails.getStatus())) {
			throw new Exception(verificationDetails.getERR());
		}
		saveUserCountryDetails();
		missedCallTimeoutTask = new ShowOtpStartThread2(this);
		handler.postDelayed(missedCallTimeoutTask, 60000);
	}

	/**
	 * Asks for the number that gave the missed call; it starts with the digits Cognalys told.
	 */
	public void showOTPStart() {
		progressBar.setVisibility(View.GONE);
		verifyCodeInput.setVisibility(View.VISIBLE);
		statusView.setText("Enter the number you got the missed call from. It starts with " + verificationDetails.getOtp_start());
		if (verifyCodeInput.getText().length() == 0) {
			verifyCodeInput.setText(verificationDetails.getOtp_start());
		}
		verifyCodeInput.setSelection(verifyCodeInput.getText().length());
	}

	/** Confirms the typed calling number. */
	public void onDoneOrClickPressedFromVerifyCode() {
		enteredOtp = verifyCodeInput.getText().toString().trim();
		if (enteredOtp.length() == 0) {
			verifyCodeInput.setError(Html.fromHtml("<font color=grey>Please enter correct number</font>"));
		} else {
			verifyInProgress = true;
			new VerifyNumberTask(this).execute(new String[0]);
		}
	}

	/**
	 * Confirms the calling number with Cognalys (run off the UI thread); a confirmed number
	 * registers the user as verified.
	 */
	public void verifyNumberFromCognalys(String mobileNumber) throws Exception {
		MobileVerificationDetailsBean confirmation = new Gson().fromJson(Cognalys.confirmVerification(MobileNumberVerificationActivity.COGNALYS_APP_ID, MobileNumberVerificationActivity.COGNALYS_ACCESS_TOKEN, verificationDetails.getKeymatch(), enteredOtp), MobileVerificationDetailsBean.class);
		verifyInProgress = false;
		if ("success".equalsIgnoreCase(confirmation.getStatus())) {
			verificationStatus = "Y";
			registerNewUserCallService();
		} else {
			runOnUiThread(new InvalidNumberErrorNewUserRunnable(this));
		}
	}

	/**
	 * Registers the new user with the sign-up details and the number, verified or not
	 * (verificationStatus); the answer comes back to onReceiveResult.
	 */
	public void registerNewUserCallService() {
		try {
			ServiceResultReceiver receiver = new ServiceResultReceiver(new Handler(getMainLooper()));
			receiver.setReceiver(this);
			Intent register = new Intent(this, RegisterNewUserByCognalysBackgroundService.class);
			register.putExtra("receiver", receiver);
			register.putExtra("userid", prefs.getString("userid", "0"));
			register.putExtra("mobileNumber", countryCode + mobileNumberInput.getText().toString());
			register.putExtra("isVerifiedFlag", verificationStatus);
			register.putExtra("interest", URLEncoder.encode(prefs.getString("interest", "NA"), "UTF-8"));
			register.putExtra("fbUserId", prefs.getString("fbUserId", "0"));
			register.putExtra("AlchetronAppUserId", prefs.getString("AlchetronAppUserId", "0"));
			register.putExtra("emailId", getIntent().getStringExtra("emailId"));
			register.putExtra("password", getIntent().getStringExtra("password"));
			register.putExtra("firstName", getIntent().getStringExtra("firstName"));
			register.putExtra("lastName", getIntent().getStringExtra("lastName"));
			register.putExtra("gender", getIntent().getStringExtra("gender"));
			register.putExtra("birthday", getIntent().getStringExtra("birthday"));
			register.putExtra("uniqueString", getIntent().getStringExtra("uniqueString"));
			register.putExtra("uniqueStringId", getIntent().getStringExtra("uniqueStringId"));
			register.putExtra("isEmailVerified", getIntent().getStringExtra("isEmailVerified"));
			register.putExtra("cityName", getIntent().getStringExtra("cityName"));
			register.putExtra("cityId", getIntent().getStringExtra("cityId"));
			register.putExtra("stateId", getIntent().getStringExtra("stateId"));
			register.putExtra("countryId", getIntent().getStringExtra("countryId"));
			register.putExtra("aboutMe", getIntent().getStringExtra("aboutMe"));
			startService(register);
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	/**
	 * Keeps the country and number typed so far; an unknown country keeps nothing.
	 */
	public void saveUserCountryDetails() {
		try {
			String countryIsoCode = isoCodes.get(countryNames.indexOf(countryName));
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("countryTelephonyCode", countryCode);
			editor.putString("countryName", countryName);
			editor.putString("countryIsoCode", countryIsoCode);
			editor.putString("userMobileNumber", mobileNumberInput.getText().toString());
			editor.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * 1 is the registration's answer: a saved user gets the Facebook picture uploaded and, with a
	 * verified number, the contacts. 3 ends the contacts upload, 2 the picture upload.
	 */
	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) {
		try {
			if (resultCode == 3) {
				stopService(new Intent(context, UploadContactsService.class));
			} else if (resultCode == 2) {
				stopService(new Intent(context, UploadProfilePictureService.class));
				org.json.JSONArray pictures = new org.json.JSONArray(resultData.getString("serverResponseData"));
				if (pictures.length() != 0) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("userdatagridpic", pictures.getString(0));
					editor.putString("profilePicRightSide", pictures.getString(4));
					editor.putString("profileUpperMenuPic", pictures.getString(5));
					editor.putString("profilePic", pictures.getString(0));
					editor.commit();
				}
			} else {
				stopService(new Intent(context, RegisterNewUserByCognalysBackgroundService.class));
				String responseStatus = CommonDataSearch.saveNewUserDetails(resultData.getString("registerNewUserResult"), context);
				if (!responseStatus.equalsIgnoreCase("N")) {
					startActivity(new Intent(this, WelcomeToAlchetronActivity.class));
					finish();
					ServiceResultReceiver receiver = new ServiceResultReceiver(new Handler());
					receiver.setReceiver(this);
					startService(CommonDataSearch.uploadFBProfilePic(context, receiver));
					if (prefs.getString("isMobileVerified", "0").equalsIgnoreCase("Y")) {
						startService(CommonDataSearch.uploadContactsToDatabase(context, countryCode, countryName, "+" + countryCode + mobileNumberInput.getText().toString(), receiver));
					}
				} else {
					runOnUiThread(new NotVerifiedToastNewUserRunnable(this));
				}
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}
}
