package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.google.gson.GsonBuilder;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.matesnetwork.callverification.Cognalys;
import com.obdafen.android.bean.MobileVerificationDetailsBean;
import com.obdafen.grid.utilities.CountryNamesActivity;
import com.obdafen.grid.utilities.ServiceResultReceiver;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Verifies the mobile number of a logged-in user by a missed call (Cognalys). The user confirms
 * the number, Cognalys calls it, and the number that called, read from the call log (or typed in
 * when the call is not seen), confirms the verification. The verified number is then saved for the
 * user. After three calls the number is saved unverified.
 */
public class MobileNumberVerificationActivity extends Activity implements View.OnClickListener, ServiceResultReceiver.Receiver {

	static final String COGNALYS_APP_ID = "YOUR_COGNALYS_APP_ID";
	static final String COGNALYS_ACCESS_TOKEN = "YOUR_COGNALYS_ACCESS_TOKEN";

	Context context;
	SharedPreferences prefs;
	String countryCode = "";
	String countryName = "";
	ArrayList<String> countryCodes;
	ArrayList<String> countryNames;
	private ArrayList<String> isoCodes;
	TextView countryNameText;
	String countryPickerState = "off";
	private EditText countryCodeEdit;
	EditText mobileNumberEdit;
	EditText otpEdit;
	AlertDialog confirmDialog;
	TextView statusText;
	ProgressBar progressBar;
	LinearLayout missedCallLayout;
	Button submitButton;
	Handler handler;
	Runnable resendThread;
	MobileVerificationDetailsBean verificationDetails;
	boolean verifying = false;
	String enteredOtp = "";
	int missedCallCount = 0;
	String isVerifiedFlag = "Y";
	String fullMobileNumber = "";
	private final MobileVerificationReceiver phoneStateReceiver = new MobileVerificationReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_number_verification);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		handler = new Handler();
		countryCodes = CommonDataSearch.getCountryCodeList();
		countryNames = CommonDataSearch.getCountryNamesList();
		isoCodes = CommonDataSearch.getCountryISOCodeList();
		countryCode = getIntent().getStringExtra("countryCode");
		countryName = getIntent().getStringExtra("countryName");

		countryNameText = (TextView) findViewById(R.id.verify_country_name);
		countryCodeEdit = (EditText) findViewById(R.id.verify_country_code);
		mobileNumberEdit = (EditText) findViewById(R.id.verify_mobile_number);
		otpEdit = (EditText) findViewById(R.id.verify_otp);
		statusText = (TextView) findViewById(R.id.verify_status);
		progressBar = (ProgressBar) findViewById(R.id.verify_progress);
		missedCallLayout = (LinearLayout) findViewById(R.id.missed_call_layout);
		submitButton = (Button) findViewById(R.id.verify_submit);

		countryNameText.setText(countryName);
		countryCodeEdit.setText(countryCode);
		mobileNumberEdit.setText(getIntent().getStringExtra("mobileNumber"));
		mobileNumberEdit.setSelection(mobileNumberEdit.getText().length());
		countryCodeEdit.addTextChangedListener(new CountryCodeWatcher(this));
		mobileNumberEdit.setOnEditorActionListener(new EditOneDoneListener(this));
		otpEdit.setOnEditorActionListener(new VerifyCodeDoneListener(this));
		countryNameText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// The missed call makes the phone ring: the receiver then watches the call log.
		registerReceiver(phoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(phoneStateReceiver);
			handler.removeCallbacks(resendThread);
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.verify_country_name:
			Intent list = new Intent(this, CountryNamesActivity.class);
			list.putExtra("name", countryNameText.getText().toString());
			startActivityForResult(list, 100);
			break;
		case R.id.verify_submit:
			// Once the calling number is asked for, the button confirms it; before, it confirms
			// the mobile number.
			if (otpEdit.getVisibility() == View.VISIBLE) {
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
			countryNameText.setText(countryName);
			countryPickerState = "on";
			countryCodeEdit.setText(countryCode);
		}
	}

	/**
	 * Checks the typed number with libphonenumber and asks the user to confirm it before the
	 * missed call is given.
	 */
	public void onDoneOrClickPressedFromEdittextOne() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mobileNumberEdit.getWindowToken(), 0);
		try {
			if (!CommonDataSearch.isInternetAvailable(context)) {
				CommonDataSearch.showToast(context, RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
			} else if (TextUtils.isEmpty(mobileNumberEdit.getText().toString()) || countryName.length() == 0) {
				mobileNumberEdit.setError(Html.fromHtml("<font color=grey>Please enter your mobile number to verify</font>"));
			} else {
				String number = mobileNumberEdit.getText().toString();
				boolean isValid = false;
				try {
					PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
					isValid = phoneUtil.isValidNumber(phoneUtil.parse("+" + countryCode + number, isoCodes.get(countryNames.indexOf(countryName))));
				} catch (Exception e) {
				}
				if (!isValid) {
					mobileNumberEdit.setError(Html.fromHtml("<font color=grey>Mobile number is invalid</font>"));
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyTheme));
					builder.setTitle("Confirm your number")
							.setMessage("We will give +" + countryCode + " " + number + " a missed call to verify it. Is this your number ?")
							.setPositiveButton(android.R.string.ok, new MissedCallDialogListener(this))
							.setNegativeButton(R.string.edit, new EditNumberDialogListener(this));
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
		fullMobileNumber = "+" + countryCode + mobileNumberEdit.getText().toString();
		missedCallCount++;
		verifying = false;
		statusText.setText("You will get a missed call on +" + countryCode + " " + mobileNumberEdit.getText().toString());
		verificationDetails = new Gson().fromJson(Cognalys.verifyMobileNumber(context, COGNALYS_APP_ID, COGNALYS_ACCESS_TOKEN, fullMobileNumber), MobileVerificationDetailsBean.class);
		if (!"success".equalsIgnoreCase(verificationDetails.getStatus())) {
			throw new Exception(verificationDetails.getERR());
		}
		saveUserCountryDetails();
		resendThread = new ShowOtpStartThread(this);
		handler.postDelayed(resendThread, 60000);
	}

	/**
	 * Asks for the number that gave the missed call; it starts with the digits Cognalys told.
	 */
	public void showOTPStart() {
		progressBar.setVisibility(View.GONE);
		otpEdit.setVisibility(View.VISIBLE);
		statusText.setText("Enter the number you got the missed call from. It starts with " + verificationDetails.getOtp_start());
		if (otpEdit.getText().length() == 0) {
			otpEdit.setText(verificationDetails.getOtp_start());
		}
		otpEdit.setSelection(otpEdit.getText().length());
	}

	/** Confirms the typed calling number. */
	public void onDoneOrClickPressedFromVerifyCode() {
		enteredOtp = otpEdit.getText().toString().trim();
		if (enteredOtp.length() == 0) {
			otpEdit.setError(Html.fromHtml("<font color=grey>Please enter correct number</font>"));
		} else {
			verifying = true;
			progressBar.setVisibility(View.VISIBLE);
			new CognalysVerifyTask(this).execute(new String[0]);
		}
	}

	/**
	 * Confirms the calling number with Cognalys (run off the UI thread); a confirmed number is
	 * saved for the user.
	 */
	public void verifyNumberFromCognalys(String mobileNumber) throws Exception {
		MobileVerificationDetailsBean confirmation = new Gson().fromJson(Cognalys.confirmVerification(COGNALYS_APP_ID, COGNALYS_ACCESS_TOKEN, verificationDetails.getKeymatch(), enteredOtp), MobileVerificationDetailsBean.class);
		verifying = false;
		if ("success".equalsIgnoreCase(confirmation.getStatus())) {
			isVerifiedFlag = "Y";
			new VerifiedNumberSaveTask(this).execute(new String[] { mobileNumber });
		} else {
			runOnUiThread(new InvalidNumberErrorRunnable(this));
		}
	}

	/**
	 * Saves the number, verified or not (isVerifiedFlag), as the logged-in user's mobile number;
	 * answers the server's DWRNotificationBean JSON.
	 */
	public String updateVerifiedMobileNumberToDatabse(String mobileNumber) throws Exception {
		return RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") + "/WelcomeRest/updateVerifiedMobileNumber?userid="
				+ prefs.getString("userid", "0") + "&countryCode=" + countryCode + "&mobileNumber=" + mobileNumber
				+ "&isVerifiedFlag=" + isVerifiedFlag);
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
			editor.putString("userMobileNumber", mobileNumberEdit.getText().toString());
			editor.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Results of the uploads started once the number is saved: 3 ends the contacts upload, 2 the
	 * profile picture upload, whose answer holds the new picture URLs.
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
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}
}
