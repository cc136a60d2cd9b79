package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

import java.util.Arrays;

import org.acra.ACRA;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Changes the logged-in user's password. The current password is checked with the server as soon
 * as its field loses focus (PasswordFocusListener); the new one must have 6 to 21 characters and be
 * typed twice alike.
 */
public class ChangePasswordActivity extends Activity implements View.OnClickListener {
	Context context;
	String userId;
	String currentPassword = "";
	EditText currentPasswordField;
	private EditText newPasswordField;
	private EditText confirmPasswordField;
	/** 200 once the current password was validated. */
	int retryCount = 0;
	/** The current password last validated. */
	String sessionToken = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		context = this;
		// The focus listener asks the server from the UI thread.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		userId = PreferenceManager.getDefaultSharedPreferences(context).getString("userid", "0");
		currentPasswordField = (EditText) findViewById(R.id.currentPassword);
		newPasswordField = (EditText) findViewById(R.id.newPassword);
		confirmPasswordField = (EditText) findViewById(R.id.confirmNewPassword);
		Button changeButton = (Button) findViewById(R.id.changePasswordButton);
		currentPasswordField.setOnFocusChangeListener(new PasswordFocusListener(this));
		changeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		String newPassword = newPasswordField.getText().toString();
		// Validates the current password now if its field never lost focus.
		if (retryCount != 200 || !currentPasswordField.getText().toString().equals(sessionToken)) {
			new PasswordFocusListener(this).onFocusChange(currentPasswordField, false);
		}
		if (retryCount != 200) {
			return;
		}
		if (newPassword.length() < 6 || newPassword.length() >= 22) {
			newPasswordField.setError(Html.fromHtml("<font color=grey>Password must have 6 to 21 characters</font>"));
		} else if (!newPassword.equals(confirmPasswordField.getText().toString())) {
			confirmPasswordField.setError(Html.fromHtml("<font color=grey>Passwords do not match</font>"));
		} else {
			try {
				Exclude exclude = new Exclude();
				Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
				DWRNotificationBean bean = gson.fromJson(RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
						+ "/ChangePasswordRest/changePassword?userId=" + userId, Arrays.<NameValuePair>asList(new BasicNameValuePair("currentPassword", sessionToken),
						new BasicNameValuePair("newPassword", newPassword))), DWRNotificationBean.class);
				CommonDataSearch.showToast(context, bean.getMsg());
				if (bean.getDwrActionStatus() == 200) {
					finish();
				}
			} catch (Exception e) {
				CommonDataSearch.showToast(context, "Password could not be changed, please try again");
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}
}
