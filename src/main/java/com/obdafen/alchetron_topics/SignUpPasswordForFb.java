package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.UniqueStringBean;

import org.acra.ACRA;

/**
 * Last step of a Facebook sign-up: the user sets a password (and gives an email when Facebook had
 * none), then goes on to the mobile number. Extras from the Facebook login: firstName, lastName,
 * email, gender, birthDay, aboutMe.
 */
public class SignUpPasswordForFb extends Activity {
	Context context;
	private EditText emailField;
	private EditText passwordField;
	private EditText confirmPasswordField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_up_with_fb);
		context = this;
		TextView nameView = (TextView) findViewById(R.id.fbSignUpName);
		emailField = (EditText) findViewById(R.id.fbSignUpEmail);
		passwordField = (EditText) findViewById(R.id.fbSignUpPassword);
		confirmPasswordField = (EditText) findViewById(R.id.fbSignUpConfirmPassword);
		Button signUpButton = (Button) findViewById(R.id.fbSignUpButton);
		nameView.setText(getIntent().getStringExtra("firstName") + " " + getIntent().getStringExtra("lastName"));
		emailField.setText(getIntent().getStringExtra("email"));
		passwordField.setOnEditorActionListener(new SignUpEditorActionListener(this));
		confirmPasswordField.setOnEditorActionListener(new SignUpEnterActionListener(this));
		signUpButton.setOnClickListener(new SignUpClickListener(this));
	}

	/**
	 * Checks the email and the password (6 to 21 characters, typed twice alike), takes a unique
	 * string for the new member, and opens the mobile number screen for a new user with every
	 * sign-up detail.
	 */
	public void completeSignUp() {
		String email = emailField.getText().toString().trim();
		String password = passwordField.getText().toString();
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			emailField.setError(Html.fromHtml("<font color=grey>Please enter a valid email</font>"));
		} else if (password.length() < 6 || password.length() >= 22) {
			passwordField.setError(Html.fromHtml("<font color=grey>Password must have 6 to 21 characters</font>"));
		} else if (!password.equals(confirmPasswordField.getText().toString())) {
			confirmPasswordField.setError(Html.fromHtml("<font color=grey>Passwords do not match</font>"));
		} else if (!CommonDataSearch.isInternetAvailable(context)) {
			CommonDataSearch.showToast(context, RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
		} else {
			// The unique string comes from the server off the main thread, so a slow network doesn't freeze the screen.
			new Thread(new Runnable() {
				public void run() {
					try {
						StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
						StrictMode.setThreadPolicy(policy);
						Exclude exclude = new Exclude();
						Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
						UniqueStringBean uniqueStringBean = gson.fromJson(RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") + "/WelcomeRest/fillUniqueStringZone"), UniqueStringBean.class);
						final Intent intent = new Intent(context, CountrySelectionActivity.class);
						intent.putExtra("newUser", "Y");
						intent.putExtra("emailId", email);
						intent.putExtra("password", password);
						intent.putExtra("firstName", getIntent().getStringExtra("firstName"));
						intent.putExtra("lastName", getIntent().getStringExtra("lastName"));
						intent.putExtra("gender", getIntent().getStringExtra("gender"));
						intent.putExtra("birthday", getIntent().getStringExtra("birthDay"));
						intent.putExtra("aboutMe", getIntent().getStringExtra("aboutMe"));
						intent.putExtra("uniqueString", uniqueStringBean.getUniqueString());
						intent.putExtra("uniqueStringId", uniqueStringBean.getUniqueStringId());
						runOnUiThread(new Runnable() {
							public void run() {
								startActivity(intent);
								finish();
							}
						});
					} catch (Exception e) {
						ACRA.getErrorReporter().handleException(e);
					}
				}
			}).start();
		}
	}
}
