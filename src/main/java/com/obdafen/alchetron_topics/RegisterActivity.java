package com.obdafen.alchetron_topics;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.UniqueStringBean;

import java.util.Calendar;
import java.util.regex.Pattern;

import org.acra.ACRA;

public class RegisterActivity extends FragmentActivity {
	String uniqueString = null,uniqueStringId = null;
	EditText birthdayField;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String restReturn = "";
		Exclude exclude = new Exclude();
		Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude)
				.addSerializationExclusionStrategy(exclude).create();
		UniqueStringBean uniqueStringBean = null;
		try{
			restReturn = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")+"/WelcomeRest/fillUniqueStringZone");
			uniqueStringBean = gson.fromJson(restReturn,UniqueStringBean.class);
			uniqueString = uniqueStringBean.getUniqueString();
			uniqueStringId = uniqueStringBean.getUniqueStringId();
		}catch(Exception e){
			ACRA.getErrorReporter().handleException(e);
		}
					
		setContentView(R.layout.create_user_signup);
		
		EditText birthdayInput = (EditText) findViewById(R.id.birthday);
		EditText firstNameField = (EditText) findViewById(R.id.firstName);
		EditText lastNameField = (EditText) findViewById(R.id.lastName);
		EditText emailField = (EditText) findViewById(R.id.email);
		Button registerButton = (Button) findViewById(R.id.createButton);
		EditText passwordField = (EditText) findViewById(R.id.password);
		RadioGroup genderGroup = (RadioGroup) findViewById(R.id.genderRadioGroup);
		

		TelephonyManager tMgr = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		
		Account[] accounts = AccountManager.get(this).getAccounts();
		String email = "";
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				email = account.name;
			}   
		}  
		emailField.setText(email);
		registerButton.setOnClickListener(new RegisterSubmitListener(this,emailField, passwordField, lastNameField,firstNameField,genderGroup,birthdayInput));
	}
	
	public void populateSetDate(int year, int month, int day) {
		birthdayField = (EditText) findViewById(R.id.birthday);
		if(year > 2012)
			birthdayField.setText("Please specify your birthday properly");
		else
			birthdayField.setText(year+"/"+month+"/"+day);
	}


	public void selectDate(View view) {
		DialogFragment newFragment = new SelectDateFragment();
		newFragment.show(getSupportFragmentManager(), "DatePicker");
	}

	@SuppressLint("ValidFragment")
	public static class SelectDateFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			// Use the current date as the default date in the picker
			final Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		@Override
		@SuppressLint("NewApi")
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// DatePicker months are zero-based
			RegisterActivity activity = (RegisterActivity) getActivity();
			activity.populateSetDate(year, month + 1, day);
			activity.birthdayField.setError(null);
		}
	}
	
}
