package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.text.Html;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Submits the email sign-up form: checks every field, and opens the mobile number screen for a new
 * user with the sign-up details and the unique string RegisterActivity took.
 */
class RegisterSubmitListener implements View.OnClickListener {
	final RegisterActivity activity;
	private final EditText emailField, passwordField, lastNameField, firstNameField, birthdayField;
	private final RadioGroup genderGroup;

	RegisterSubmitListener(RegisterActivity activity, EditText emailField, EditText passwordField, EditText lastNameField,
			EditText firstNameField, RadioGroup genderGroup, EditText birthdayField) {
		this.activity = activity;
		this.emailField = emailField;
		this.passwordField = passwordField;
		this.lastNameField = lastNameField;
		this.firstNameField = firstNameField;
		this.genderGroup = genderGroup;
		this.birthdayField = birthdayField;
	}

	@Override
	public void onClick(View view) {
		String firstName = firstNameField.getText().toString().trim();
		String lastName = lastNameField.getText().toString().trim();
		String email = emailField.getText().toString().trim();
		String password = passwordField.getText().toString();
		String birthday = birthdayField.getText().toString();
		if (firstName.length() == 0) {
			firstNameField.setError(Html.fromHtml("<font color=grey>Please enter your first name</font>"));
		} else if (lastName.length() == 0) {
			lastNameField.setError(Html.fromHtml("<font color=grey>Please enter your last name</font>"));
		} else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			emailField.setError(Html.fromHtml("<font color=grey>Please enter a valid email</font>"));
		} else if (password.length() < 6 || password.length() >= 22) {
			passwordField.setError(Html.fromHtml("<font color=grey>Password must have 6 to 21 characters</font>"));
		} else if (genderGroup.getCheckedRadioButtonId() == -1) {
			CommonDataSearch.showToast(activity, "Please select your gender");
		} else if (birthday.length() == 0 || !birthday.matches("[0-9]+/[0-9]+/[0-9]+")) {
			// populateSetDate writes a year after 2012 as a message instead of a date.
			birthdayField.setError(Html.fromHtml("<font color=grey>Please specify your birthday properly</font>"));
		} else if (!CommonDataSearch.isInternetAvailable(activity)) {
			CommonDataSearch.showToast(activity, RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
		} else {
			// The checked button's text ("Male"/"Female") gives the "M"/"F" the server keeps.
			String gender = ((RadioButton) activity.findViewById(genderGroup.getCheckedRadioButtonId())).getText().toString().substring(0, 1).toUpperCase();
			Intent intent = new Intent(activity, CountrySelectionActivity.class);
			intent.putExtra("newUser", "Y");
			intent.putExtra("emailId", email);
			intent.putExtra("password", password);
			intent.putExtra("firstName", firstName);
			intent.putExtra("lastName", lastName);
			intent.putExtra("gender", gender);
			intent.putExtra("birthday", birthday.replace('/', '-'));
			intent.putExtra("aboutMe", "Not Mentioned");
			intent.putExtra("uniqueString", activity.uniqueString);
			intent.putExtra("uniqueStringId", activity.uniqueStringId);
			activity.startActivity(intent);
		}
	}
}
